/*
 * Hosts the chat and knowledge base screens. On create it shows a loading toolbar and waits for
 * the SDK state flow to report initialization. It then copies the configured ChatViewType and, if
 * no fragment exists yet, routes the launching intent. handleIntent picks the view type from the
 * intent extras. applyViewType then fills fragment_container with the chat list or article
 * fragment and, in the two-tab modes, builds a bottom bar whose parts are later found by their
 * view tags; restoreLastScreen may stack a chat fragment in chat_fragment_container. Back presses
 * and the local "close" broadcast either pop a fragment or go through exitToChatsList, which
 * stores the top fragment tag before finishing.
 */
package com.synevik.library.ui.screens.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.ActivityHcChatBinding
import com.synevik.library.ui.models.chat.ChatViewType
import com.synevik.library.ui.models.chat.LastScreenModel
import com.synevik.library.ui.screens.base.HCBaseActivity
import com.synevik.library.ui.screens.chat.HcChatFragment
import com.synevik.library.ui.screens.chat.base.HcBaseChatsFragment
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseArticleFragment
import com.synevik.library.utils.extensions.addFragment
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getFragmentByTag
import com.synevik.library.utils.extensions.getSecondaryContrastingTextColor
import com.synevik.library.utils.extensions.getTopFragmentTag
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.openPoweredByLink
import com.synevik.library.utils.extensions.removeFragment
import com.synevik.library.utils.extensions.setNavigationBarColor
import com.synevik.library.utils.extensions.setStatusBarColor
import com.synevik.library.utils.extensions.showOrAddFragment
import com.synevik.library.utils.theme_controller.HcColorDelegate
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * Implements the three fragment listener interfaces; the fragments reach the activity through its
 * overrides openChat, closeChatFragment and exitToChatsList.
 */
internal class SyneVikMainActivity : HCBaseActivity(), HcBaseChatsFragment.Listener, HcChatFragment.Listener,
    HcKbBaseArticleFragment.Listener {

    private val viewModel: SyneVikMainViewModel by viewModel()
    private lateinit var binding: ActivityHcChatBinding
    /**
     * Stays CHAT_ONLY until showInitialScreen copies the configured type, so an intent routed by
     * onNewIntent before initialization is handled as CHAT_ONLY.
     */
    private var chatViewType: ChatViewType = ChatViewType.CHAT_ONLY

    companion object {
        /**
         * The intent carries no extras, so handleIntent sees no chat id, broadcast flag or article
         * URL unless they are added to the returned intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SyneVikMainActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHcChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback is always enabled and, owned by this activity, is added on start after the
        // fragment manager's own, so every back press goes through handleBack rather than the
        // default finish or a bare pop of the back stack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
        applyTheme(themeController.theme)
        setHeaderEnabled()
        // The collection restarts each time the activity returns to STARTED, and every emission
        // with an initialized state calls showInitialScreen again; the fragment check there keeps
        // later calls from rebuilding the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sdkState.collect {
                    if (it.state.isInitialized) {
                        showInitialScreen()
                    }
                }
            }
        }
    }

    /**
     * Bound to the activity lifecycle; each count pushed after loadUnreadChatsCount in onResume
     * updates the dot on the chat item.
     */
    override fun onBindLiveData() {
        viewModel.unreadChatsLiveData.observe(this) {
            onUnreadChatsCountChanges(it)
        }
    }

    /**
     * The loading state set here is cleared only in showInitialScreen, so the toolbar keeps
     * loading until the SDK reports it is initialized.
     */
    private fun setHeaderEnabled() {
        binding.toolbar.setLoading(true)
    }

    /**
     * Tag 0 shows the chat list, and any other value shows the knowledge base; both use the no-op
     * animation, so switching tabs has no transition.
     */
    private fun openFragment(tag: Int) {
        if (tag == 0) {
            val fragment = HcBaseChatsFragment.newInstance()
            supportFragmentManager.showOrAddFragment(
                R.id.fragment_container,
                fragment,
                "HcBaseChatsFragment",
                R.anim.anim_hc_none,
                R.anim.anim_hc_none
            )
        } else {
            // Read from the activity's current intent, which onNewIntent replaces first, so a new
            // article link reaches this fragment.
            val kbArticleUrl = intent.getStringExtra("kb_article_url")
            val fragment = if (kbArticleUrl == null) {
                HcKbBaseArticleFragment.newInstance()
            } else {
                HcKbBaseArticleFragment.forArticleUrl(kbArticleUrl)
            }
            val newFragment = supportFragmentManager.showOrAddFragment(
                R.id.fragment_container,
                fragment,
                "HcKbBaseArticleFragment",
                R.anim.anim_hc_none,
                R.anim.anim_hc_none
            )
            val baseChatsFragment = newFragment as? HcBaseChatsFragment
            // The article fragment is looked up again by its tag after showOrAddFragment;
            // onBaseFragmentInit runs only when a fragment with that tag is found.
            val articleFragment =
                getFragmentByTag(supportFragmentManager, "HcKbBaseArticleFragment") as HcKbBaseArticleFragment?
            articleFragment?.onBaseFragmentInit()
            baseChatsFragment?.onSwitchToKb()
        }
    }

    /**
     * The configured type and the toolbar are refreshed on every call, but intent routing happens
     * only while the fragment manager is empty.
     */
    private fun showInitialScreen() {
        chatViewType = viewModel.chatsConfig.chatViewType

        binding.toolbar.setLoading(false)
        if (supportFragmentManager.fragments.isNotEmpty()) return
        handleIntent()
    }

    /**
     * The slide-down exit animation is set after super.finish(), so it applies to every finish,
     * including the one from exitToChatsList.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_hc_none, R.anim.anim_hc_slide_out_bottom)
    }

    /**
     * Does nothing when no fragment is tagged "HcChatFragment"; otherwise the chat is removed with
     * a slide to the right.
     */
    override fun closeChatFragment() {
        val chatFragment = getFragmentByTag(supportFragmentManager, "HcChatFragment") as HcChatFragment? ?: return
        supportFragmentManager.removeFragment(
            chatFragment,
            R.anim.anim_hc_enter_from_right,
            R.anim.anim_hc_exit_to_right
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The socket is started on every resume but disconnected only here, not on pause.
        viewModel.disconnectSocket()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so later reads of this.intent, such as the article URL in
        // openFragment, see the new extras; unlike showInitialScreen, the new intent is routed
        // even when fragments already exist.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // The receiver is registered only between onResume and onPause, so a "close" broadcast
        // sent while the activity is paused is not received.
        localBroadcastManager.unregisterReceiver(closeReceiver)
    }

    override fun onResume() {
        super.onResume()
        viewModel.initSocket()
        viewModel.loadUnreadChatsCount()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // LocalBroadcastManager delivers only broadcasts sent in this process with the action
        // "HC_BROADCAST".
        localBroadcastManager.registerReceiver(closeReceiver, IntentFilter("HC_BROADCAST"))
    }

    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the "close" type is acted on; any other or missing type is ignored.
            when (intent.getStringExtra("type")) {
                "close" -> exitToChatsList()
            }
        }
    }

    /**
     * Builds one equal-width bottom-bar item: a vertical container tagged with the type, a 32dp
     * frame holding the icon tagged "icon" and a hidden 12dp dot tagged "indicator", and a label
     * tagged "text". selectNavigationItem and setIndicatorVisible find these parts by their tags.
     * Only types 0 (chat) and 1 (knowledge base) are accepted; any other type throws.
     */
    private fun createNavigationItem(type: Int): View {
        val currentTheme = themeController.theme
        val currentColor = currentTheme.chatArea.backgroundColor
        val (iconRes, textRes) = when (type) {
            0 -> R.drawable.ic_hc_message_circle to R.string.hc_type_chat
            1 -> R.drawable.ic_hc_search_large to R.string.hc_type_kb
            else -> throw IllegalStateException("Unknown view type")
        }
        val container = LinearLayout(this).apply {
            tag = type
            val padding = dpToPxInt(6)
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }

        val imageContainer = FrameLayout(container.context).apply {
            val imageSize = dpToPxInt(32)
            layoutParams = LinearLayout.LayoutParams(imageSize, imageSize, 1f)
        }
        val icon = AppCompatImageView(imageContainer.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setImageResource(iconRes)
            tag = "icon"
        }
        imageContainer.addView(icon)

        val indicator = AppCompatImageView(imageContainer.context).apply {
            val indicatorSize = dpToPxInt(12)
            val indicatorMargin = dpToPxInt(1)
            layoutParams = FrameLayout.LayoutParams(indicatorSize, indicatorSize).apply {
                gravity = Gravity.END
                setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
            }
            tag = "indicator"
            visibility = View.GONE
            // The dot's 2dp border uses the chat background colour, so it reads as a ring cut out
            // of the icon behind it.
            setImageDrawable(createIconBackground(HcColorDelegate.INDICATOR_COLOR, currentColor))
        }

        imageContainer.addView(indicator)
        container.addView(imageContainer)

        val text = TextView(container.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.dpToPxInt(2)
            }
            tag = "text"
            gravity = Gravity.CENTER
            textSize = 10f
            typeface = loadFont(context, R.font.open_sans_semi_bold)
            isAllCaps = false
            setText(textRes)
        }

        container.addView(text)

        return container
    }

    /**
     * Builds an oval filled with color and outlined by a 2dp stroke of borderColor.
     */
    private fun createIconBackground(color: Int, borderColor: Int): Drawable {
        return DrawableBuilder().oval().strokeWidth(dpToPxInt(2))
            .strokeColor(borderColor).solidColor(color).build()
    }

    private fun onUnreadChatsCountChanges(count: Int) {
        // Targets the item tagged 0, the chat item; a count of 0 or less hides the dot, and any
        // positive count shows it.
        setIndicatorVisible(binding.navigationChatKb, 0, count > 0)
    }

    private fun onNavigationItemClick(view: View) {
        selectNavigationItem(binding.navigationChatKb, view.tag)
        // The cast relies on the Int tag that createNavigationItem sets on each container; the
        // item is highlighted before its fragment is opened.
        openFragment(view.tag as Int)
    }

    override fun openChat(
        chatId: Int?,
        scrollTo: Set<Int>?,
        showSource: Boolean,
        showForm: Boolean,
        fromSearch: Boolean,
        fromRating: Boolean,
        fromForm: Boolean,
        source: Uri?,
        message: String?,
        keepOldChat: Boolean,
        chatSearchResultsCount: Int,
    ) {
        // A null chatId is passed on as -1. Callers such as restoreLastScreen can leave out
        // arguments because an overriding function takes its default values from the interface
        // declaration.
        val chatFragment = HcChatFragment.newInstance(
            chatId ?: -1,
            scrollTo = scrollTo,
            viewSource = showSource,
            fromSearch = fromSearch,
            fromRating = fromRating,
            fromForm = fromForm,
            chatSearchResultsCount = chatSearchResultsCount
        )
        // The chat goes into its own container on top of the chat list or article fragment. It
        // slides in from the right when an older chat was just replaced, and fades in otherwise.
        supportFragmentManager.addFragment(
            R.id.chat_fragment_container,
            chatFragment,
            "HcChatFragment",
            if (keepOldChat) R.anim.anim_hc_enter_from_right else R.anim.anim_hc_fade_in,
            R.anim.anim_hc_exit_to_right,
        )
    }

    override fun applyTheme(theme: HCTheme) {
        window.decorView.setBackgroundColor(theme.chatArea.backgroundColor)

        // A null status bar colour falls back to the toolbar background, and on the next lines a
        // null navigation bar colour falls back to the message area background.
        val statusBarColor = theme.toolbarArea.statusBarColor ?: theme.toolbarArea.backgroundColor
        setStatusBarColor(this, statusBarColor)

        val navigationBarColor = theme.messageArea.navigationBarColor ?: theme.messageArea.backgroundColor
        setNavigationBarColor(this, navigationBarColor)

        binding.toolbar.applyTheme(themeController)

        binding.brandingView.apply {
            setTheme(themeController.theme)
            visibility = if (viewModel.chatsConfig.isBrandingVisible) View.VISIBLE else View.GONE
            setOnClickListener {
                // The powered-by link opens only while the branding view is fully opaque.
                if (it.alpha == 1f) openPoweredByLink()
            }
        }
        binding.bottomOutline.setBackgroundColor(theme.messageArea.outlineColor)
    }

    /**
     * Acts on the last entry in the fragments list. A chat fragment is popped, and an article
     * fragment either pops its own child stack or exits. Anything else, including no fragment at
     * all, exits. An exception from any branch is caught and dropped, so that back press then has
     * no effect.
     */
    fun handleBack() {
        val manager = supportFragmentManager
        try {
            val topFragment = manager.fragments.lastOrNull()
            when {
                topFragment is HcChatFragment -> manager.popBackStack()
                topFragment is HcKbBaseArticleFragment -> {
                    if (topFragment.goBack()) {
                        topFragment.childFragmentManager.popBackStack()
                    } else {
                        // When goBack() is false the article screen has nothing to go back to, so the
                        // activity exits.
                        exitToChatsList()
                    }
                }
                else -> exitToChatsList()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The single modes hide the bottom bar and outline and open just one screen. The two-tab modes
     * rebuild the bar from scratch, so a repeat call from onNewIntent does not add duplicate
     * items, then open the first tab and highlight it.
     */
    private fun applyViewType(type: ChatViewType) {
        when (type) {
            ChatViewType.CHAT_ONLY, ChatViewType.KB_ONLY -> {
                binding.bottomOutline.visibility = View.GONE
                binding.navigationChatKb.visibility = View.GONE
                openFragment(if (type == ChatViewType.CHAT_ONLY) 0 else 1)

            }
            ChatViewType.CHAT_FIRST, ChatViewType.KB_FIRST -> {
                binding.bottomOutline.visibility = View.VISIBLE
                binding.navigationChatKb.apply {
                    visibility = View.VISIBLE
                    removeAllViews()
                    addView(createNavigationItem(0))
                    addView(createNavigationItem(1))
                    children.forEach {
                        it.setOnClickListener { onNavigationItemClick(it) }
                    }
                }
                val selected = if (type == ChatViewType.CHAT_FIRST) 0 else 1
                openFragment(selected)
                selectNavigationItem(binding.navigationChatKb, selected)
            }
        }
    }

    /**
     * The item whose tag equals tag gets the accent colour derived from the chat background. Every
     * other item gets the secondary contrasting text colour at alpha 100 of 255, about 39%
     * opacity. Both the icon tint and the label colour are set.
     */
    private fun selectNavigationItem(layout: LinearLayout, tag: Any) {
        layout.children.forEach { view ->
            val currentTheme = themeController.theme
            val currentColor = currentTheme.chatArea.backgroundColor
            val isSelected = view.tag == tag
            val color = if (isSelected) {
                themeController.getAccentColor(currentColor)
            } else {
                ColorUtils.setAlphaComponent(currentColor.getSecondaryContrastingTextColor(), 100)
            }
            val icon: ImageView = view.findViewWithTag<AppCompatImageView>("icon")
            val text = view.findViewWithTag<TextView>("text")
            icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            text.setTextColor(color)
        }
    }

    /**
     * Because forEach is inline, the return leaves this function after the first matching child.
     * If no child matches, for example when the bar was never built, nothing changes.
     */
    private fun setIndicatorVisible(layout: LinearLayout, tag: Any, isVisible: Boolean) {
        layout.children.forEach { view ->
            if (view.tag == tag) {
                val indicator = layout.findViewWithTag<AppCompatImageView>("indicator")
                indicator.visibility = if (isVisible) View.VISIBLE else View.GONE
                return
            }
        }
    }

    private fun handleIntent(intent: Intent = this.intent) {
        // Bundle.getInt returns 0 for a missing key, so id is null only when there are no extras
        // at all; both 0 and null later become a null chatId.
        val id = intent.extras?.getInt("id")
        // Checking the key first keeps a missing flag as null rather than false, so the view model
        // can tell that the flag was absent.
        val isBroadcast = if (intent.extras?.containsKey("isBroadcast") == true) {
            intent.extras?.getBoolean("isBroadcast")
        } else {
            null
        }
        val kbArticleUrl = intent.extras?.getString("kb_article_url")
        // An article link switches to KB_FIRST only when the knowledge base is reachable, and KB_ONLY
        // keeps its mode; in CHAT_ONLY mode the link is ignored and the last screen is restored instead.
        if (kbArticleUrl != null && chatViewType != ChatViewType.CHAT_ONLY) {
            applyViewType(if (chatViewType == ChatViewType.KB_ONLY) chatViewType else ChatViewType.KB_FIRST)
        } else {
            applyViewType(chatViewType)
            val lastScreenModel = viewModel.getLastScreenModel(
                chatId = if (id == null || id <= 0) null else id,
                isBroadcast = isBroadcast
            )
            restoreLastScreen(lastScreenModel)
        }
    }

    /**
     * By precedence, shouldOpenChat is (!fromRating && CHAT_ONLY) || forceOpenChat. For example,
     * fromRating true in CHAT_ONLY with forceOpenChat false opens nothing, while forceOpenChat
     * true opens a chat in any mode.
     */
    private fun restoreLastScreen(model: LastScreenModel) {
        val fromRating = model.fromRating
        val shouldOpenChat = !fromRating && chatViewType == ChatViewType.CHAT_ONLY || model.forceOpenChat
        val chatFragment = getFragmentByTag(supportFragmentManager, "HcChatFragment") as HcChatFragment?

        if (chatFragment != null) {
            // An existing chat is popped before a new one may be added. The lookup result also
            // decides keepOldChat, so the replacement slides in instead of fading.
            supportFragmentManager.popBackStack()
        }
        if (shouldOpenChat) {
            openChat(
                chatId = model.chatId,
                fromSearch = model.fromSearch,
                fromRating = fromRating,
                keepOldChat = chatFragment != null
            )
        }
    }

    override fun exitToChatsList() {
        // When the fragment manager reports no top fragment tag, "HCChatsListFragment" is saved
        // instead; the saved tag is stored before finish runs.
        val tag = supportFragmentManager.getTopFragmentTag() ?: "HCChatsListFragment"
        viewModel.saveScreenTag(tag)
        finish()
    }
}
