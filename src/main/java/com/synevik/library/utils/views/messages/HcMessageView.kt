/*
 * Renders one chat message as a vertical stack of child views, one per MessagePart, separated by
 * transparent 12dp dividers. setMessages clears the old content, stores the part list for queries
 * such as isOnlyEmoji, and sends each part to a matching add method. Each add method builds the
 * child view, copies author, isPrivate and listeners into it where that view takes them, wires
 * click and long-click callbacks to textListener, and applies the stored theme controller. Child
 * views reach back through innerListener for removal and article loading. Children copy this state
 * only when built, so author, isPrivate, textListener and onThemeChanged must be set before
 * setMessages.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import top.defaults.drawabletoolbox.DrawableBuilder

class HcMessageView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), ThemeController.Listener {

    /**
     * Last controller passed to onThemeChanged; stays null until then, and parts built while it is
     * null are not themed.
     */
    private var themeController: ThemeController? = null

    /**
     * Copy of the parts from the latest setMessages call. addText and isOnlyEmoji read it while
     * the views are still being built, so it is filled before any child is created.
     */
    private val parts = arrayListOf<MessagePart>()

    var textListener: Listener? = null

    /**
     * Pixel sizes applied to text and emoji parts: the dimension defaults, overridden by layout
     * attributes when present.
     */
    private var textSize: Float = 0f
    private var emojiTextSize: Float = 0f

    private var defaultTextSize: Int = 0
    private var defaultEmojiTextSize: Int = 0

    var author: Boolean = false
    var isPrivate: Boolean = false

    /**
     * Single instance shared by article, file and image part views so they can ask this container
     * to remove them or load content.
     */
    private val innerListener = createInnerListener()

    init {

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        orientation = VERTICAL
        layoutParams = params
        // Transparent 12dp square drawn only between children (SHOW_DIVIDER_MIDDLE), so it spaces
        // parts apart without adding space at the top or bottom.
        dividerDrawable = createDividerDrawable()
        setShowDividers(SHOW_DIVIDER_MIDDLE)

        setPadding(
                resources.getDimensionPixelSize(R.dimen.hc_large_text_space),
                resources.getDimensionPixelSize(R.dimen.hc_large_text_space),
                resources.getDimensionPixelSize(R.dimen.hc_large_text_space),
                resources.getDimensionPixelSize(R.dimen.hc_large_text_space)
        )

        // Runs last so the defaults and any XML attributes are in place before any part is added.
        readAttributes(context, attrs)
    }

    private fun createInnerListener() = object : InnerListener {
        // Removes the part's view only while another child remains; the last remaining part is
        // never removed here and the removal is reported to textListener instead. The parts list
        // is not changed in either case.
        override fun onPartRemove(view: View, removed: Boolean) {
            if (childCount > 1) {
                removeView(view)
            } else {
                textListener?.onPartRemoved(removed)
            }
        }

        // Loading is delegated to textListener; its callback fills the same part view that asked
        // for the article.
        override fun onArticleLoad(id: Int, partView: HcArticlePartView) {
            textListener?.loadArticleById(id) {
                partView.setArticle(it)
            }
        }

        override fun onArticleSelected(article: MessageModel.Article?) {
            article?.let { textListener?.onArticle(it) }
        }
    }

    /**
     * True only for a message of exactly one Emoji part, e.g. [Emoji] but not [Emoji, Text] or [].
     */
    fun isOnlyEmoji(): Boolean {
        return parts.size == 1
                && parts.first() is MessagePart.Emoji
    }

    private fun createDividerDrawable(): Drawable {
        return DrawableBuilder()
                .size(context.dpToPxInt(12))
                .rectangle()
                .solidColor(Color.TRANSPARENT)
                .build()
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {

        // With a null context, the text sizes stay 0 and the container long-click listener is not
        // set.
        context ?: return

        defaultTextSize = resources.getDimensionPixelSize(R.dimen.hc_messages_text_size)
        defaultEmojiTextSize = resources.getDimensionPixelSize(R.dimen.hc_emoji_text_size)
        textSize = defaultTextSize.toFloat()
        emojiTextSize = defaultEmojiTextSize.toFloat()

        // Attributes override the dimension defaults read above. The TypedArray is recycled in
        // finally even if reading fails.
        attrs?.let {
            val ta = context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.HCMessageView,
                    0,
                    0
            )

            try {
                applyStyledAttributes(ta)

            } finally {
                ta.recycle()
            }
        }

        setOnLongClickListener {
            // A long press on empty container space reports no specific part (null).
            textListener?.onMessageLongClick(null)
            true
        }
    }

    private fun applyStyledAttributes(ta: TypedArray) {
        // Read in pixels; each falls back to its dimension default when the attribute is absent.
        textSize = ta.getDimensionPixelSize(R.styleable.HCMessageView_android_textSize, defaultTextSize).toFloat()
        emojiTextSize = ta.getDimensionPixelSize(R.styleable.HCMessageView_hc_emojiTextSize, defaultEmojiTextSize).toFloat()
        ta.getResourceId(R.styleable.HCMessageView_android_fontFamily, 0)
    }

    /**
     * Rebuilds the view from scratch. A null or empty list leaves the view and parts empty. cid is
     * passed to the file, image and quote parts.
     */
    fun setMessages(messages: List<MessagePart>?, cid: String) {
        parts.clear()
        removeAllViews()

        if (messages.isNullOrEmpty()) return

        parts.addAll(messages)

        messages.forEach { message ->

            when (message) {
                is MessagePart.Article -> addArticle(message)
                is MessagePart.File -> addFile(message, cid)
                is MessagePart.Image -> addImage(message, cid)
                is MessagePart.Video -> addVideo(message)
                is MessagePart.Location -> addLocation(message)
                is MessagePart.Text -> addText(message)
                is MessagePart.Emoji -> addEmoji(message)
                is MessagePart.BlockQuote -> addQuote(message, cid)
                is MessagePart.Code -> addCode(message)
                is MessagePart.Story -> addStory(message)
            }
        }
    }

    private fun addQuote(message: MessagePart.BlockQuote, cid: String) {
        // Nests another message view for the quoted parts. The theme is applied before setMessages
        // so the nested view already holds the controller when it builds its own children.
        val quoteView = HcQuotePartView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            textListener = this@HcMessageView.textListener
            themeController?.let { onThemeChanged(it) }
            setMessages(message.messages, cid)
        }
        addView(quoteView)
        onPartAdded(quoteView)
    }

    private fun addArticle(message: MessagePart.Article) {
        val view = HcArticlePartView(context).apply {
            innerListener = this@HcMessageView.innerListener
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            minWidth = context.dpToPxInt(250)
            setOnLongClickListener {
                // Reports the article the part view currently holds, wrapped as a new Article
                // part, and falls back to the original part when the view has none.
                textListener?.onMessageLongClick(article?.let { MessagePart.Article(it) } ?: message)
                true
            }
            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            setArticle(message.article)
            themeController?.let { onThemeChanged(it) }
        }
        addView(view)
        onPartAdded(view)
    }

    private fun addStory(message: MessagePart.Story) {
        val view = HcStoryPartView(context).apply {
            textListener = this@HcMessageView.textListener
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            minWidth = context.dpToPxInt(250)
            setOnLongClickListener {
                textListener?.onMessageLongClick(message)
                true
            }

            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            story = message.story
            themeController?.let { onThemeChanged(it) }
        }
        addView(view)
        onPartAdded(view)
    }

    private fun hasOnlyTextParts(): Boolean {
        return parts.all { it is MessagePart.Text }
    }

    private fun addFile(message: MessagePart.File, cid: String) {
        val view = HcFilePartView(context).apply {
            innerListener = this@HcMessageView.innerListener
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            minWidth = context.dpToPxInt(250)
            setOnLongClickListener {
                textListener?.onMessageLongClick(message)
                true
            }
            setOnClickListener {
                textListener?.onFile(message)
            }
            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            bindFile(message.file, cid)
            themeController?.let { onThemeChanged(it) }
        }
        addView(view)
        onPartAdded(view)
    }

    private fun addText(message: MessagePart.Text) {
        val view = HcTextPartView(context, textListener).apply {
            setOnLongClickListener {
                // If the long press landed on a link, the message callback is skipped and false is
                // returned, so the event is not consumed here.
                if (!wasLongPressRegisteredOnLink) textListener?.onMessageLongClick(message)
                !wasLongPressRegisteredOnLink
            }

            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            themeController?.let { onThemeChanged(it) }
        }

        addView(view)

        // parts already holds the whole message, so a text part is given a fixed width whenever
        // any part is not text, e.g. [Text, Image]. With [Text, Text] the layout params are left
        // unchanged.
        if (!hasOnlyTextParts()) {
            val width = context.resources.getDimensionPixelSize(R.dimen.hc_max_message_elements_wight)
            view.layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
        }
        onPartAdded(view)

        // Size is set in raw pixels because textSize was already read as pixels.
        view.textView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@HcMessageView.textSize)
            text = message.text
        }
    }

    private fun addEmoji(message: MessagePart.Emoji) {
        // Unlike text parts, emoji views get no author, privacy or theme settings. Their colour is
        // fixed to black and they use the larger emoji size.
        val view = HcTextPartView(context, textListener).apply {
            setOnLongClickListener {
                if (!wasLongPressRegisteredOnLink) textListener?.onMessageLongClick(message)
                !wasLongPressRegisteredOnLink
            }
        }
        addView(view)
        onPartAdded(view)

        view.textView.apply {
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize)
            text = message.emoji
        }
    }

    private fun addCode(message: MessagePart.Code) {
        val view = HcCodePartView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setOnLongClickListener {
                textListener?.onMessageLongClick(message)
                true
            }
            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            themeController?.let { onThemeChanged(it) }
            setCode(message.code)
        }
        addView(view)
        onPartAdded(view)
    }

    private fun addLocation(message: MessagePart.Location) {
        val view = HcLocationPartView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            minWidth = context.dpToPxInt(250)
            setOnLongClickListener {
                textListener?.onMessageLongClick(message)
                true
            }
            author = this@HcMessageView.author
            isPrivate = this@HcMessageView.isPrivate
            themeController?.let { onThemeChanged(it) }
            setLocation(message.location)
        }
        addView(view)
        onPartAdded(view)
    }

    private fun addVideo(message: MessagePart.Video) {
        // The view gets the message text size and listener at construction. A click forwards the
        // preview model the view exposes.
        val view: HcVideoPartView = HcVideoPartView(context, message.url, textSize, textListener).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setOnClickListener {
                textListener?.onVideoPreview(videoPreviewModel)
            }
            setOnLongClickListener {
                textListener?.onMessageLongClick(message)
                true
            }
            themeController?.let { onThemeChanged(it) }
        }
        addView(view)
        onPartAdded(view)
    }

    private fun addImage(message: MessagePart.Image, cid: String) {
        val url = message.imageUrl
        val uri = message.uri
        // A part with neither a remote URL nor a local URI produces no view at all.
        if (url == null && uri == null) return

        val view = HcImagePartView(context, innerListener).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setOnClickListener {
                // Passes the view's realUrl, not necessarily the part's imageUrl, together with
                // the local URI.
                textListener?.onImage(realUrl, uri)
            }
            setOnLongClickListener {
                textListener?.onMessageLongClick(message)
                true
            }
            themeController?.let { onThemeChanged(it) }
        }

        view.bindImage(uri, url, cid)

        addView(view)
        onPartAdded(view)
    }

    private fun onPartAdded(view: View) {

    }

    /**
     * Only stores the controller; views already added are not restyled. The stored controller is
     * applied to parts created afterwards.
     */
    override fun onThemeChanged(themeController: ThemeController) {
        this.themeController = themeController
    }

    /**
     * Callbacks to the screen hosting the message. Every part view built here reports through it.
     */
    interface Listener {
        fun onMessageLongClick(part: MessagePart?)
        fun onPartRemoved(removed: Boolean)
        fun onArticle(article: MessageModel.Article)
        fun onFile(file: MessagePart.File)
        fun onVideoPreview(model: VideoPreviewModel)
        fun onImage(url: String?, uri: SUri?)
        fun onLink(link: Link)
        fun onLinkLongClick(link: Link)
        fun loadArticleByUrl(url: String, callback: (article: KbOutModel) -> Unit)
        fun loadArticleById(id: Int, callback: (article: KbOutModel) -> Unit)
    }

    /**
     * Callbacks from part views back to this container, used through innerListener.
     */
    internal interface InnerListener {
        fun onPartRemove(view: View, removed: Boolean)
        fun onArticleLoad(id: Int, partView: HcArticlePartView)
        fun onArticleSelected(article: MessageModel.Article?)
    }

    class Theme(val textColor: Int,
                val linkTextColor: Int,
                val messageCodeTextColor: Int,
                val messageCodeBackgroundColor: Int,
                val blockQuoteColor: Int,
                val fileMessageTextColor: Int)

    companion object
}
