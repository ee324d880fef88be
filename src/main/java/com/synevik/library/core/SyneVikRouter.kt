/*
 * Gives host apps their entry points into the library: nearly every call is handed to an injected
 * SyneVikViewModel, or starts one of the library's screens. Chat and article-by-URL requests first
 * save options in the view model, then go through launchMainActivity, which checks the blocked
 * flag before starting SyneVikMainActivity. Article-by-id starts HcKbArticleActivity directly.
 * Getters read state straight from the view model, and the open checks ask the fragment classes.
 * Injection resolves against the Koin returned by getKoinInstance rather than the global one.
 */
package com.synevik.library.core

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.R
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.ui.screens.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivity
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.extensions.showNotification
import com.synevik.library.utils.getKoinInstance
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyneVikRouter internal constructor(private val context: Context) : KoinComponent {

    /**
     * Resolved lazily on first access through getKoin, so building the router does not touch Koin;
     * every routed call shares this single instance.
     */
    private val viewModel: SyneVikViewModel by inject()

    fun setLanguage(language: String?, sendAfterInitialization: Boolean, callback: Callback<String>?) {
        viewModel.sendMessage(language, sendAfterInitialization, callback)
    }

    fun openChat(options: HCOptions?, callback: Callback<Any?>?) {
        // Options are saved before launching, so they stay stored even when a blocked user makes
        // the launch fail.
        viewModel.saveOptions(options)
        launchMainActivity(bundleOf(), callback)
    }

    fun openArticle(url: String, options: HCOptions?, callback: Callback<Any?>?) {
        viewModel.saveOptions(options)
        // The main activity gets the article URL as an intent extra under this key, while openChat
        // passes an empty bundle.
        val args = bundleOf("kb_article_url" to url)
        launchMainActivity(args, callback)
    }

    fun openArticleById(id: Int) {
        // Unlike the URL path, this neither saves options nor checks whether the user is blocked,
        // and it reports nothing back.
        val intent = HcKbArticleActivity.newIntent(context, id).apply {
            // NEW_TASK is required because the router holds a plain Context, which need not be an
            // Activity; EXCLUDE_FROM_RECENTS keeps the screen out of the recents list.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }

        val options = ActivityOptions.makeCustomAnimation(context,
            R.anim.anim_hc_slide_in_bottom,
            R.anim.anim_hc_none
        )
        context.startActivity(intent, options.toBundle())
    }

    fun openUrl(url: String) {
        // Accepts the URL but does nothing with it.
    }

    fun handlePushMessage(message: RemoteMessage, pushNotificationActions: List<Intent>?) {
        context.showNotification(message, pushNotificationActions)
    }

    fun trackEvent(eventName: String, properties: Map<String, Any?>?, callback: Callback<Any?>?) {
        viewModel.trackEvent(eventName, properties, callback)
    }

    fun setPushEnabled(disablePush: Boolean, callback: Callback<Any?>?) {
        viewModel.logout(disablePush, callback)
    }

    fun logout() {
        viewModel.initFromStorage()
    }

    fun clearSession() {
        viewModel.sendCloseBroadcast()
    }

    fun updateUser(user: HCUser?, force: Boolean, onlySession: Boolean, callback: Callback<HCUser>?) {
        // Wraps the caller's callback so that a null one is tolerated; results and error messages
        // pass through unchanged.
        viewModel.updateUserAsync(user, force, onlySession, object : Callback<HCUser>() {
            override fun onSuccess(result: HCUser) {
                callback?.onSuccess(result)
            }

            override fun onError(message: String) {
                callback?.onError(message)
            }
        })
    }

    fun getSessionId() = viewModel.lastChatUrl

    fun getTheme() = viewModel.theme

    fun getState() = viewModel.sdkState

    fun getUser() = viewModel.user

    /**
     * Overrides KoinComponent so that inject() and any other lookup use the library's own Koin
     * instance.
     */
    override fun getKoin(): Koin = getKoinInstance()

    fun isChatOpen(): Boolean = HcChatFragment.isOpen()

    fun isChatsListOpen(): Boolean = HcChatsListFragment.isOpen()

    fun isInitialized() = viewModel.sdkState.isInitialized

    fun initialize(organisation: String, organisationId: Int, secret: String, user: HCUser?, callback: Callback<Any?>?, options: HCOptions?) {
        viewModel.init(organisation, organisationId, secret, user, callback, options)
    }

    fun refresh(callback: Callback<Int>) {
        viewModel.getUnreadChatsCount(callback)
    }

    private fun launchMainActivity(args: Bundle, cb: Callback<Any?>?) {
        // A blocked user gets the error "user_blocked" and no activity starts. Otherwise
        // onSuccess(null) fires before startActivity runs, so success means the launch was not
        // refused, not that the screen opened.
        if (viewModel.isUserBlocked) {
            cb?.onError("user_blocked")
            return
        } else {
            cb?.onSuccess(null)
        }
        val intent = SyneVikMainActivity.createIntent(context).apply {
            putExtras(args)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }

        // Slides the new screen in from the bottom while the current one stays still, the same
        // pair of animations openArticleById uses.
        val options = ActivityOptions.makeCustomAnimation(context,
            R.anim.anim_hc_slide_in_bottom,
            R.anim.anim_hc_none
        )
        context.startActivity(intent, options.toBundle())
    }
}
