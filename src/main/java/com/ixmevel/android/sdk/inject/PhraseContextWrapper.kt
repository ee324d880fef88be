/*
 * getResources keeps one PhraseResources and hands it out again while the base context returns the
 * same Resources instance and that instance's configuration still equals a saved copy.
 */
package com.ixmevel.android.sdk.inject

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Hands out [PhraseResources] over the base context's resources, made again when the base
 * resources or their configuration change.
 */
internal class PhraseContextWrapper(base: Context) : ContextWrapper(base) {

    private var baseResources: Resources? = null
    private var baseConfiguration: Configuration? = null
    private var phraseResources: Resources? = null

    override fun getResources(): Resources {
        val resources = super.getResources()
        var wrapped = phraseResources
        if (wrapped == null || baseResources !== resources || baseConfiguration != resources.configuration) {
            wrapped = PhraseResources(resources)
            baseResources = resources
            // The configuration is copied so that the later != check compares against the values
            // seen at wrap time, not against an object that may have been updated in place.
            baseConfiguration = Configuration(resources.configuration)
            phraseResources = wrapped
        }
        return wrapped
    }
}
