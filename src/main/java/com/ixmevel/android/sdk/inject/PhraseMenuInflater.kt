/*
 * inflate lets the wrapped inflater build the menu first. It then parses the same menu XML a
 * second time to pair each item's id with its title resource, and overwrites the title of every
 * item the downloaded translations cover.
 */
package com.ixmevel.android.sdk.inject

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import com.ixmevel.android.sdk.Phrase
import org.xmlpull.v1.XmlPullParser

/**
 * Inflates through the given inflater, then gives each item whose title is a string resource
 * its downloaded translation.
 */
internal class PhraseMenuInflater(private val context: Context, private val baseInflater: MenuInflater) :
    MenuInflater(context) {

    override fun inflate(menuRes: Int, menu: Menu) {
        baseInflater.inflate(menuRes, menu)
        val parser = context.resources.getXml(menuRes)
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Every start tag is visited, so items inside nested menus are handled too.
                if (parser.eventType != XmlPullParser.START_TAG || parser.name != "item") {
                    continue
                }
                val itemId = parser.getAttributeResourceValue(ViewTransformer.ANDROID_NS, "id", 0)
                val titleId = parser.getAttributeResourceValue(ViewTransformer.ANDROID_NS, "title", 0)
                // An item without an android:id cannot be found in the menu. A literal title has
                // no resource name to look up.
                if (itemId != 0 && titleId != 0) {
                    val title = Phrase.getTranslation(context.resources, titleId) ?: continue
                    menu.findItem(itemId)?.title = title
                }
            }
        } finally {
            parser.close()
        }
    }
}
