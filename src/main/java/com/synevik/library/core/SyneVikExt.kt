/*
 * Adds top-level Kotlin helpers that compile into a SyneVikExt Java class: a shortcut for the chat
 * screen, a check on push payloads and shared log tags.
 */
@file:JvmName("SyneVikExt")

package com.synevik.library.core

import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.options.HCOptions

@JvmOverloads
fun showChatScreen(options: HCOptions? = null) = SyneVik.showChatScreen(options = options)

/**
 * True only when the payload's data map has non-null type, app, sender and organization entries.
 */
internal fun RemoteMessage.isSyneVikMessage(): Boolean {
    val remoteData = data
    return remoteData["type"] != null && remoteData["app"] != null &&
            remoteData["type"] != null && remoteData["sender"] != null &&
            remoteData["organization"] != null
}

internal const val HELP_CRUNCH_D = "HCDLog"

internal const val HELP_CRUNCH_LOG = "HCLog"
