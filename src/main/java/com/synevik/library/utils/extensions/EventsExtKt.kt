/*
 * Publishes SDK state and event broadcasts in-process through LocalBroadcastManager, under the
 * actions HC_STATE and HC_EVENTS. Every function silently does nothing when the context is null.
 * The vararg event overload turns its pairs into a map and delegates to the screen-aware overload,
 * while the map-only overload builds the same HC_EVENTS intent without a screen extra.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.core.SyneVik
import java.util.HashMap

fun sendState(context: Context?, state: SyneVik.State) {
    context ?: return
    val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    localBroadcastManager.sendBroadcast(Intent("HC_STATE").apply {
        putExtra("HC_STATE_TYPE", state)
    })
}

internal fun sendEvent(
    context: Context?,
    eventType: SyneVik.Event,
    vararg data: Pair<String, Any?>,
) {
    sendEvent(context, eventType, null, data.toMap())
}

internal fun sendEvent(
    context: Context?,
    eventType: SyneVik.Event,
    screenType: SyneVik.Screen? = null,
    data: Map<String, Any?>? = null,
) {
    context ?: return
    val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    localBroadcastManager.sendBroadcast(Intent("HC_EVENTS").apply {
        putExtra("HC_EVENT_TYPE", eventType)
        screenType?.let { putExtra("HC_SCREEN_TYPE", it) }
        // The map is copied into a HashMap so it can be passed through the Serializable overload
        // of putExtra.
        data?.let { putExtra("HC_EVENT_DATA", HashMap(data)) }
    })
}

internal fun sendEvent(
    context: Context?,
    eventType: SyneVik.Event,
    data: Map<String, Any?>?,
) {
    context ?: return
    val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    localBroadcastManager.sendBroadcast(Intent("HC_EVENTS").apply {
        putExtra("HC_EVENT_TYPE", eventType)
        data?.let { putExtra("HC_EVENT_DATA", HashMap(data)) }
    })
}
