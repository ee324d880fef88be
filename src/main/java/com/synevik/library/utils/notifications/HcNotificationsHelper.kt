/*
 * Builds and posts chat push notifications, choosing an avatar, a tap target, an optional inline
 * reply action and a sound. A call to show first loads a bold font, then either fetches a remote
 * avatar or draws one from the sender's initials, then either appends the message to a
 * notification already showing for the chat or builds and posts a new one. Posting happens only
 * when POST_NOTIFICATIONS is granted, and a new post also plays a sound through a SoundPool that
 * is kept between calls and throttled to one play per 500 ms. The intents passed to show are kept
 * in a field and read later, when the tap intent is built.
 */
package com.synevik.library.utils.notifications

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.net.toFile
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCNotificationsTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.CustomFont
import com.synevik.library.utils.extensions.createAvatarBitmap
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.utils.extensions.isLightColor
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.loadImageWithCallbacks
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController
import kotlin.properties.Delegates

/**
 * Sound state and the last extra intents live in fields, so they carry over from one show call to
 * the next.
 */
internal class HcNotificationsHelper(
    private val context: Context,
    private val themeController: ThemeController,
    private val soundProvider: SoundProvider,
    private val config: Config
) {

    /**
     * Time in milliseconds of the last play, set both by direct plays and by the load listener.
     */
    private var lastPlayedTime: Long = 0L

    /**
     * Replaced on every show call and read in createContentIntent when a post has no deeplink.
     */
    private var extraIntents: List<Intent>? = null

    /**
     * Set to false whenever the sound path changes and to true by the load listener; while false,
     * the next play loads the sample again.
     */
    private var soundLoaded = false
    /**
     * A SoundPool sample id; 0 means no sample is loaded or the last load failed.
     */
    private var soundId = 0
    private var soundPool: SoundPool? = null
    private var soundPath: String? = null

    /**
     * Created once and attached again to each pool that playNotificationSound builds.
     */
    private val loadCompleteListener = createLoadCompleteListener()

    private val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Uses chatId as the request code, so each chat gets its own reply PendingIntent and a later
     * post for the same chat replaces its extras. The intent is mutable so the system can add the
     * typed RemoteInput text to it.
     */
    private fun createBroadcastIntent(
        context: Context,
        chatId: Int,
        isVisitor: Boolean
    ): PendingIntent {
        val intent = Intent(context, config.replyBroadcast).apply {
            action = config.actionId
            putExtra("HC_EXTRA_ITEM_ID", chatId)
            putExtra("HC_IS_BROADCAST", isVisitor)
        }

        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getBroadcast(context, chatId, intent, pendingIntentFlags)
    }

    /**
     * getSoundUri must return a file URI or null, because toFile throws for other schemes. A
     * missing file falls back to the default URI string.
     */
    private fun updateSoundPath() {
        val soundFile = soundProvider.getSoundUri()?.toFile()

        soundPath = if (soundFile != null && soundFile.exists()) {
            soundFile.toString()
        } else {
            soundProvider.getDefaultSoundUri(context).toString()
        }

        // Forces the sample at the new path to be loaded on the next play.
        soundLoaded = false
    }

    /**
     * Runs after the field initializers, so soundPath is set before any notification can be shown.
     */
    init {
        updateSoundPath()
    }

    /**
     * Returns at once; the rest of the work runs in the font callback, which may receive a null
     * typeface.
     */
    fun show(
        context: Context,
        message: HCPushDataModel,
        extraIntents: List<Intent>?
    ) {
        this.extraIntents = extraIntents

        loadFont(context, CustomFont.OPEN_SANS_BOLD) { typeface ->
            showPushNotification(message, this@HcNotificationsHelper, context, typeface)
        }

    }

    /**
     * A message with an avatar URL always goes through postNotification after the image loads, so
     * appendToExisting is honoured only for messages without one.
     */
    private fun showPushNotification(
        message: HCPushDataModel,
        instance: HcNotificationsHelper,
        context: Context,
        typeface: Typeface?
    ) {
        if (message.avatarUrl != null) {
            loadAvatarAndNotify(instance, context, typeface, message)
        } else {
            val theme = instance.themeController.getTheme().notifications
            val accentColor: Int = instance.parseAccentColor(message)

            // An agent gets an initials bitmap, a customer gets the tinted person icon as well,
            // and any other role gets no large icon, so the Person icon in the wrapper falls back
            // to ic_hc_person.
            val image: Bitmap? = when (message.senderRole) {
                "agent" -> createAvatarBitmap(
                    accentColor,
                    message.senderName.getInitials(),
                    theme.notificationTheme,
                    typeface = typeface
                )

                "customer" -> {
                    val username = message.senderName.getInitials()

                    val loadedDrawable =
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_hc_person, null)

                    val defaultAvatar = loadedDrawable?.apply {
                        colorFilter = PorterDuffColorFilter(
                            if (accentColor.isLightColor()) {
                                HcColorDelegate.onLightColor
                            } else {
                                HcColorDelegate.onDarkColor
                            },
                            PorterDuff.Mode.SRC_IN
                        )
                    }

                    createAvatarBitmap(
                        accentColor,
                        username,
                        theme.notificationTheme,
                        defaultAvatar,
                        typeface
                    )
                }

                else -> null
            }

            // Appending only succeeds while a notification with id chatId is still showing;
            // otherwise nothing is posted and no sound plays.
            if (message.appendToExisting) {
                instance.updateMessagingNotification(
                    context,
                    NotificationMessageWrapper(context, message, image),
                    message.chatId
                )
            } else {
                instance.postNotification(
                    context,
                    image,
                    message,
                    message.unreadCount
                )
            }
        }
    }

    /**
     * Plays the notification sound. The sample loads asynchronously, so on the first call the
     * listener plays it once loading completes, and later calls reuse the loaded sample.
     */
    private fun playNotificationSound() {

        val uri = soundPath ?: return

        // Uses the absolute difference, so a clock moved backwards still only suppresses plays
        // within 500 ms. For example, a last play at 10000 and a call at 10300 is skipped.
        if (Math.abs(System.currentTimeMillis() - lastPlayedTime) <= 500L) return //prevent play sound too often

        // Rebuilds the pool, releasing any old one, when there is no pool or no sample. The new
        // pool allows up to 3 streams at once and uses the default notification audio attributes.
        if (soundPool == null || soundId == 0) {
            val soundPoolBuilder = SoundPool.Builder().apply {
                setMaxStreams(3)
                setAudioAttributes(Notification.AUDIO_ATTRIBUTES_DEFAULT)
                // setContext is only available from API 34.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    setContext(context)
                }
            }
            soundPool?.release()
            soundPool = soundPoolBuilder.build()
        }
        soundPool?.let {
            it.setOnLoadCompleteListener(loadCompleteListener)
            // load returns an id at once but loads in the background. Playing that id right away
            // does not sound until loading ends, and the listener then plays it.
            if (soundId == 0 || !soundLoaded) {
                Log.d("NOTIFICATION_SOUND", "soundPath: $uri")
                soundId = it.load(uri, 1)
            }
            // load returns 0 when it fails, so the sound is skipped and only a log line is
            // written.
            if (soundId != 0) {
                try {
                    it.play(soundId, 1f, 1f, 1, 0, 1f)
                    lastPlayedTime = System.currentTimeMillis()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d("NOTIFICATION_SOUND", "failed to notification load sound")
            }
        }
    }

    /**
     * Builds a new notification for the message, posts it if permitted and then plays the sound.
     */
    private fun postNotification(
        context: Context,
        avatar: Bitmap?,
        message: HCPushDataModel,
        messagesBadge: Int
    ) {
        val theme = themeController.getTheme().notifications

        // With useCommonId every chat posts under the single config.notificationId, so each post
        // replaces the previous one; otherwise each chat keeps its own notification.
        val id = if (message.useCommonId) config.notificationId else message.chatId

        val isVisitor = message.isBroadcast

        // The title comes from the theme's string resource, then the theme's literal title, then
        // the sender name; the !! throws if all three are null.
        val contentTitle =
            (theme.channelTitleRes?.let { context.getString(it) }
                ?: theme.channelTitle
                ?: message.senderName)!!


        val contentIntent = createContentIntent(context, message.chatId, isVisitor, message.deeplink)

        val replyIntent = if (shouldMakeReplyIntent(message)) {
            createBroadcastIntent(context, message.chatId, isVisitor)
        } else {
            null
        }

        val notification = buildNotification(
            context,
            message.chatId,
            NotificationMessageWrapper(context, message, avatar),
            avatar,
            contentIntent,
            replyIntent,
            contentTitle,
            messagesBadge
        ).build()

        notifyIfPermitted(context, id, notification)
        playNotificationSound()
    }

    /**
     * Broadcast messages never get a reply action, even when canReply is set.
     */
    private fun shouldMakeReplyIntent(message: HCPushDataModel) =
        message.canReply && !message.isBroadcast

    /**
     * Color.parseColor throws for text it cannot read, such as "not-a-color". The accent then
     * falls back to the custom main color when one is in use, or to the default accent.
     */
    private fun parseAccentColor(message: HCPushDataModel): Int {
        return try {
            Color.parseColor(message.color)
        } catch (e: Exception) {
            if (themeController.usesCustomMainColor2()) {
                themeController.getMainColor()
            } else {
                HcColorDelegate.defaultAccentColor
            }
        }
    }

    /**
     * On success the loaded drawable is drawn into the avatar; on failure the avatar is built
     * without it.
     */
    private fun loadAvatarAndNotify(
        instance: HcNotificationsHelper,
        context: Context,
        typeface: Typeface?,
        message: HCPushDataModel
    ) {
        val theme = themeController.getTheme().notifications

        context.loadImageWithCallbacks(
            message.avatarUrl,
            { drawable ->
                notifyWithAvatar(instance, context, message, theme, typeface, drawable)
            },
            { drawable ->
                notifyWithDefaultAvatar(message, theme, typeface, instance, context, drawable)
            }
        )
    }

    private fun notifyWithAvatar(
        instance: HcNotificationsHelper,
        context: Context,
        message: HCPushDataModel,
        theme: HCNotificationsTheme,
        typeface: Typeface?,
        drawable: Drawable
    ) {

        instance.postNotification(
            context,
            createAvatarBitmap(
                color = instance.parseAccentColor(message),
                username = message.senderName.getInitials(),
                theme = theme.notificationTheme,
                defaultAvatar = drawable,
                typeface = typeface
            ),
            message,
            message.unreadCount
        )
    }

    /**
     * Ignores the failure drawable and passes null, so the bitmap gets only the accent color and
     * initials.
     */
    private fun notifyWithDefaultAvatar(
        message: HCPushDataModel,
        theme: HCNotificationsTheme,
        typeface: Typeface?,
        instance: HcNotificationsHelper,
        context: Context,
        drawable: Drawable?
    ) {
        instance.postNotification(
            context,
            createAvatarBitmap(
                color = instance.parseAccentColor(message),
                username = message.senderName.getInitials(),
                theme = theme.notificationTheme,
                defaultAvatar = null,
                typeface = typeface
            ),
            message,
            message.unreadCount
        )
    }

    /**
     * Opens config.actionlass with the chat id and broadcast flag as extras. NEW_TASK is needed
     * because a notification starts the activity from outside an activity, and CLEAR_TOP removes
     * activities above an existing copy of it.
     */
    private fun createChatIntent(context: Context, chatId: Int, isVisitor: Boolean): Intent {
        return Intent(context, config.actionlass).apply {
            putExtra("id", chatId)
            putExtra("isBroadcast", isVisitor)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_VIEW
        }
    }

    private fun createViewIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    /**
     * Picks the tap target in this order: a deeplink opened with ACTION_VIEW; otherwise, if extra
     * intents were given, a back stack of those intents with the chat on top; otherwise the chat
     * activity alone. A null result from TaskStackBuilder also falls through to the chat activity.
     */
    private fun createContentIntent(
        context: Context,
        chatId: Int,
        isVisitor: Boolean,
        deeplink: String?
    ): PendingIntent {

        val intent = createChatIntent(context, chatId, isVisitor)

        val contentIntent = if (deeplink != null) {
            val deepLinkIntent = createViewIntent(deeplink)
            // Deeplinks use config.notificationId as the request code rather than the chat id, so
            // they share one request code.
            createActivityIntent(
                context,
                config.notificationId,
                deepLinkIntent
            )
        } else {
            null
        } ?: (extraIntents?.let { extraIntents ->
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            TaskStackBuilder.create(context).run {
                // Extra intents go in first, so pressing back from the chat walks back through
                // them in reverse order. An empty list leaves only the chat on the stack.
                extraIntents.forEach { dropIntent -> addNextIntent(dropIntent) }
                addNextIntent(intent)
                getPendingIntent(chatId, flags)
            }
        } ?: run {
            createActivityIntent(context, chatId, intent)
        })
        return contentIntent
    }

    /**
     * Immutable, since nothing needs to fill in this intent after it is posted.
     */
    private fun createActivityIntent(
        context: Context,
        chatId: Int,
        intent: Intent
    ): PendingIntent {
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getActivity(context, chatId, intent, flags)
    }

    private fun buildNotification(
        context: Context,
        chatId: Int,
        notificationMessageWrapper: NotificationMessageWrapper,
        avatar: Bitmap?,
        contentIntent: PendingIntent?,
        replyIntent: PendingIntent?,
        contentTitle: String?,
        badge: Int
    ): NotificationCompat.Builder {
        val style: NotificationCompat.Style

        // With a reply action, the messaging style from the notification already showing for
        // chatId is reused, so each post adds to the visible history. If there is none, or it has
        // no messaging style, a new style starts with the "you" string as the user name.
        if (replyIntent != null) {
            val searchedNotification = findActiveNotification(chatId)

            val messagingStyle = if (searchedNotification != null) {
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(searchedNotification)
            } else {
                null
            } ?: NotificationCompat.MessagingStyle(context.getString(R.string.notifications_you))

            messagingStyle.addMessage(notificationMessageWrapper.message)

            style = messagingStyle
        } else {
            // Without a reply action, the expanded view shows the title and the message text as
            // summary.
            val bigTextStyle = NotificationCompat.BigTextStyle()

            bigTextStyle.run {
                setBigContentTitle(contentTitle)
                setSummaryText(notificationMessageWrapper.message.text)
            }

            style = bigTextStyle
        }

        val notificationsOptions = themeController.getTheme().notifications

        // Below API 23 the badge is forced to 0, so setNumber is skipped.
        val finalBadge = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 0 else badge
        // The notification color ignores message.color: it is the custom main color, else the
        // theme color, else gray.
        val accentColor = if (themeController.usesCustomMainColor2()) {
            themeController.getMainColor()
        } else {
            notificationsOptions.color ?: Color.GRAY
        }

        // On Android 8 and later, config.channelId must name an existing channel or the system
        // drops the post. All posts share config.groupKey.
        val builder = NotificationCompat.Builder(
            context,
            config.channelId
        )
            .setContentTitle(contentTitle)
            .setContentText(notificationMessageWrapper.message.text)
            .setColor(accentColor)
            .setSmallIcon(notificationsOptions.smallIcon)
            .setLargeIcon(avatar)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setStyle(style)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            .setGroup(config.groupKey)

        // A zero or negative count leaves the number unset.
        if (finalBadge > 0) {
            builder.setNumber(finalBadge)
        }

        if (replyIntent != null) {
            // The typed reply reaches the broadcast receiver in the RemoteInput results under this
            // key.
            val remoteInput = RemoteInput.Builder("HC_EXTRA_TEXT_REPLY")
                .setLabel(context.getString(R.string.hc_message_hint))
                .build()

            // Marked as a reply action that opens no UI, so the system can show inline reply and
            // allow generated replies.
            val action = NotificationCompat.Action.Builder(
                R.drawable.ic_hc_send,
                context.getString(R.string.hc_message_reply),
                replyIntent
            )
                .addRemoteInput(remoteInput)
                .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                .setAllowGeneratedReplies(true)
                .extend(
                    NotificationCompat.Action.WearableExtender().setHintLaunchesActivity(true)
                )
                .setShowsUserInterface(false)
                .build()

            builder.addAction(action)
        }

        return builder
    }

    /**
     * Appends a message to the notification showing for chatId, keeping its other settings by
     * building from it. The style is rebuilt with the new sender as user: the old title is kept
     * and old messages are copied with their text, time and person before the new one is added. No
     * sound is played here.
     */
    private fun updateMessagingNotification(
        context: Context,
        notificationMessageWrapper: NotificationMessageWrapper,
        chatId: Int
    ) {

        val notification = findActiveNotification(chatId) ?: return

        val oldStyle = NotificationCompat.MessagingStyle
            .extractMessagingStyleFromNotification(notification)

        val notificationBuilder = NotificationCompat.Builder(context, notification)

        val newMessagingStyle = NotificationCompat.MessagingStyle(
            notificationMessageWrapper.message.person!!
        ).setConversationTitle(oldStyle?.conversationTitle)

        oldStyle?.messages?.forEach { message ->
            newMessagingStyle.addMessage(
                NotificationCompat.MessagingStyle.Message(
                    message.text, message.timestamp, message.person
                )
            )
        }

        newMessagingStyle.addMessage(notificationMessageWrapper.message)

        notificationBuilder.setStyle(newMessagingStyle)

        val newNotification = notificationBuilder.build()

        notifyIfPermitted(context, chatId, newNotification)
    }

    /**
     * Matches on id alone, ignoring tags, among the notifications this app currently shows.
     */
    private fun findActiveNotification(chatId: Int): Notification? {
        return notificationManager.activeNotifications.find { it.id == chatId }?.notification
    }

    /**
     * Without the POST_NOTIFICATIONS grant, the post is dropped with no error.
     */
    private fun notifyIfPermitted(
        context: Context,
        chatId: Int,
        notification: Notification
    ) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(chatId, notification)
        }
    }

    /**
     * Every completed load marks the sample as loaded, plays it and records the play time.
     */
    private fun createLoadCompleteListener() = SoundPool.OnLoadCompleteListener { soundPool, sampleId, status ->
        soundLoaded = true
        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
        lastPlayedTime = System.currentTimeMillis()
    }

    /**
     * getSoundUri returns null when there is no custom sound; the default URI is used then, or
     * when the custom file is missing.
     */
    interface SoundProvider {

        fun getSoundUri(): Uri?

        fun getDefaultSoundUri(context: Context): Uri
    }

    /**
     * replyBroadcast receives inline replies, actionlass is the activity that opens a chat, and
     * notificationId is both the shared id for useCommonId posts and the request code for
     * deeplinks.
     */
    class Config(
        val channelId: String,
        val actionId: String,
        val notificationId: Int,
        val groupKey: String,
        val replyBroadcast: Class<*>,
        val actionlass: Class<*>
    )

    /**
     * Holds one MessagingStyle message. Reading it before it is set, as after the no-argument
     * constructor, throws IllegalStateException.
     */
    class NotificationMessageWrapper() {
        var message: NotificationCompat.MessagingStyle.Message by Delegates.notNull()

        constructor(context: Context, message: HCPushDataModel, avatar: Bitmap?) : this() {
            val messageText = message.text
            // The text passed through findAttachments becomes the message body; null text is
            // treated as empty.
            val images = MessagePart.Text(messageText ?: "").findAttachments(context)
            // The timestamp is taken when the wrapper is built, not from the push data.
            this.message = NotificationCompat.MessagingStyle.Message(
                images,
                System.currentTimeMillis(),
                Person.Builder()
                    .setName(message.senderName)
                    .setIcon(
                        avatar?.let { bitmap ->
                            IconCompat.createWithBitmap(
                                bitmap
                            )
                        } ?: IconCompat.createWithResource(context, R.drawable.ic_hc_person)
                    )
                    .setKey(message.senderName + message.avatarUrl + message.color)
                    .build()
            )
        }
    }
}
