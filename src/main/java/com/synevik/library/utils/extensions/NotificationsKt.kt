package com.synevik.library.utils.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage

private const val CHANNEL_ID = "com.synevik.sdk.ANDROID.customer"

/**
 * Creates the notification channel the chat's push messages go to, once.
 */
internal fun Context.ensureNotificationChannel(channelId: String, @StringRes nameRes: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val manager = getSystemService(NotificationManager::class.java) ?: return
    if (manager.getNotificationChannel(channelId) != null) return
    manager.createNotificationChannel(
        NotificationChannel(channelId, getString(nameRes), NotificationManager.IMPORTANCE_HIGH)
    )
}

/**
 * Removes the chat's notifications from the status bar.
 */
internal fun Context.cancelNotifications() {
    val manager = getSystemService(NotificationManager::class.java) ?: return
    manager.activeNotifications
        .filter { it.tag == CHANNEL_ID || NotificationCompat.getChannelId(it.notification) == CHANNEL_ID }
        .forEach { manager.cancel(it.tag, it.id) }
}

/**
 * Shows a chat push message: its title and text, opening the first of [intents] (or the host
 * app) when tapped.
 */
internal fun Context.showNotification(message: RemoteMessage, intents: List<Intent>? = null) {
    val data = message.data
    val chatId = data["chat"]?.toIntOrNull() ?: 0
    val intent = intents?.firstOrNull() ?: packageManager.getLaunchIntentForPackage(packageName) ?: return
    val contentIntent = PendingIntent.getActivity(
        this, chatId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(applicationInfo.icon)
        .setContentTitle(data["title"] ?: message.notification?.title)
        .setContentText(data["text"] ?: message.notification?.body)
        .setAutoCancel(true)
        .setContentIntent(contentIntent)
        .build()
    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
        try {
            NotificationManagerCompat.from(this).notify(CHANNEL_ID, chatId, notification)
        } catch (e: SecurityException) {
            // Notifications not permitted on this device: nothing is shown.
        }
    }
}
