package com.synevik.library.ui.screens.chat

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.extensions.formatTime
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.messages.HcMessageView

/**
 * The messages of a chat, newest first: the customer's own on the right, everyone else's on the
 * left, each with its time.
 */
internal class HcMessagesAdapter(
    private val themeController: ThemeController,
) : RecyclerView.Adapter<HcMessagesAdapter.Holder>() {

    private var items: List<MessageModel> = emptyList()
    private var itemContext: android.content.Context? = null

    fun submit(messages: List<MessageModel>) {
        items = messages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        itemContext = parent.context
        return Holder(parent)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_hc_message_item, parent, false)
    ) {
        private val column: LinearLayout = itemView.findViewById(R.id.hc_message_column)
        private val messageView: HcMessageView = itemView.findViewById(R.id.hc_message)
        private val timeView: TextView = itemView.findViewById(R.id.hc_time)
        private var message = MessageModel()

        init {
            // An image opens the previewer with its sender (an agent's name) and time.
            messageView.textListener = object : HcMessageView.Listener by listener {
                override fun onImage(url: String?, uri: SUri?) = HCImagePreviewerActivity.start(itemView.context,
                    PreviewerModel(url, null, uri, message.agent != null, message.agent?.name, message.time))
            }
        }

        fun bind(message: MessageModel) {
            this.message = message
            val outgoing = message.isOutgoing
            column.layoutParams = (column.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = if (outgoing) Gravity.END else Gravity.START
            }
            column.gravity = if (outgoing) Gravity.END else Gravity.START
            messageView.author = outgoing
            messageView.onThemeChanged(themeController)
            messageView.background = themeController.getBubbleDrawable(outgoing, false)
            val parts = message.parts.ifEmpty { listOf(MessagePart.Text(message.text.orEmpty())) }
            messageView.setMessages(parts, message.tempId.ifBlank { message.id.toString() })
            timeView.text = formatTime(message.time)
            timeView.setTextColor(themeController.getColor("chatArea.timeTextColor"))
        }
    }

    private val listener = object : HcMessageView.Listener {
        override fun onMessageLongClick(part: MessagePart?) = Unit
        override fun onPartRemoved(removed: Boolean) = Unit
        override fun onArticle(article: MessageModel.Article) = Unit
        override fun onFile(file: MessagePart.File) = Unit
        override fun onVideoPreview(model: VideoPreviewModel) = onLink(Link(model.url.orEmpty()))
        override fun onImage(url: String?, uri: SUri?) = Unit
        override fun onLink(link: Link) {
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link.url))
            val context = itemContext ?: return
            if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
        }
        override fun onLinkLongClick(link: Link) = Unit
        override fun loadArticleByUrl(url: String, callback: (article: KbOutModel) -> Unit) = Unit
        override fun loadArticleById(id: Int, callback: (article: KbOutModel) -> Unit) = Unit
    }
}
