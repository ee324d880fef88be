/*
 * Builds an ACTION_SEND intent that carries optional text and a stream URI with read permission.
 * It wraps the intent in a chooser whose title comes from resources, and starts it only when some
 * activity resolves the send intent. The NEW_TASK flags let a non-activity context call it.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.synevik.library.R

fun Context.shareContent(uri: Uri? = null, text: String? = null, type: String? = "file/*") {
    Intent().apply {
        this.action = Intent.ACTION_SEND
        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        this.type = type
        text?.let { putExtra(Intent.EXTRA_TEXT, text) }
        uri?.let {
            Uri.parse(uri.toString())?.let { parsedUri ->
                putExtra(Intent.EXTRA_STREAM, parsedUri)
            }
        }
        val title = resources.getString(R.string.hc_send_intent_title)
        val chooser = Intent.createChooser(this, title)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (resolveActivity(packageManager) != null) {
            startActivity(chooser, null)
        }
    }
}
