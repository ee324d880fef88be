/*
 * Builds the list screen in code: a RecyclerView taking the height left above a full-width
 * new-chat button, on the theme's chat-area background. onViewCreated feeds the view model's
 * chatsState into the adapter, then starts listening and reloads. onResume reloads if
 * disconnected, and onDestroy or onHidden cancel the view model's jobs. A counter shared by all
 * instances, moved by onResume and onPause, backs isOpen. Row taps and the button both reach the
 * activity as HcBaseChatsFragment.Listener.
 */
package com.synevik.library.ui.screens.chats_list

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chat.base.HcBaseChatsFragment
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.formatTimeAgo
import com.synevik.library.utils.extensions.launchOnLifecycle
import com.synevik.library.utils.getKoinInstance
import com.synevik.library.utils.theme_controller.ThemeController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * The customer's chats, newest first, each with its last message and unread count; a tap opens
 * the chat, the button below starts a new one.
 */
internal class HcChatsListFragment : Fragment(), KoinComponent {

    private val viewModel: HcChatsListViewModel by viewModel()
    private val adapter = ChatsAdapter()

    /**
     * Overriding getKoin makes this component, and so the viewModel delegate, resolve from the
     * SDK's own Koin rather than from one the host app may start.
     */
    override fun getKoin(): Koin = getKoinInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val theme = getKoinInstance().get<ThemeController>().currentTheme
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HcChatsListFragment.adapter
        }
        val newChat = Button(context).apply {
            text = getString(R.string.hc_type_chat)
            setOnClickListener { (activity as? HcBaseChatsFragment.Listener)?.openChat(chatId = null, keepOldChat = true) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(theme.chatArea.backgroundColor)
            // Height 0 with weight 1 gives the list all the height the button leaves.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(newChat, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only Chats states reach the adapter; Loading, Error and the other states leave the last
        // shown rows in place.
        viewLifecycleOwner.launchOnLifecycle(viewModel.chatsState) { state ->
            if (state is ChatsListViewState.Chats) adapter.submit(state.chats)
        }
        // This runs on each view creation, so a list whose view is rebuilt starts listening and
        // reloads again.
        viewModel.startListening()
        viewModel.reloadChats()
    }

    override fun onResume() {
        super.onResume()
        // The count lives in the companion: with two lists resumed it is 2, and pausing one leaves
        // 1, so isOpen stays true.
        openCount++
        viewModel.reloadIfDisconnected()
    }

    override fun onPause() {
        super.onPause()
        openCount--
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelJobs()
    }

    /**
     * The list went out of sight: it stops following updates.
     */
    fun onHidden() = viewModel.cancelJobs()

    private inner class ChatsAdapter : RecyclerView.Adapter<ChatsAdapter.Holder>() {
        private var chats: List<ChatData> = emptyList()

        // The whole list is swapped and every row redrawn; there is no diffing.
        fun submit(list: List<ChatData>) {
            chats = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = chats.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(chats[position])

        inner class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {
            private val name = TextView(parent.context).apply { textSize = 16f }
            private val last = TextView(parent.context).apply { maxLines = 2 }
            private val time = TextView(parent.context).apply { textSize = 12f; gravity = Gravity.END }

            init {
                val padding = parent.context.dpToPxInt(12)
                (itemView as LinearLayout).apply {
                    orientation = LinearLayout.VERTICAL
                    // The row view is created without a parent, so its RecyclerView layout params
                    // are set here; full width makes rows span the list.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(padding, padding, padding, padding)
                    addView(name)
                    addView(last)
                    addView(time)
                }
            }

            fun bind(chat: ChatData) {
                val agent = viewModel.getUserModel(chat.agentId)
                // With 3 unread and agent "Ann" this shows "Ann (3)"; with no agent found it shows
                // " (3)". Without unread, no agent found leaves the name blank.
                name.text = if (chat.hasUnread) "${agent?.name.orEmpty()} (${chat.unreadMessagesCount})" else agent?.name
                last.text = chat.lastMessage?.text
                // With no last message the row falls back to the chat's creation time, the same
                // key ChatsUpdatesDelegate sorts by, so shown times follow the list order.
                time.text = formatTimeAgo(chat.lastMessage?.time ?: chat.creationTime(), itemView.context)
                itemView.setOnClickListener {
                    viewModel.emulateReadChat(chat.id)
                    (activity as? HcBaseChatsFragment.Listener)?.openChat(chatId = chat.id, keepOldChat = true)
                }
            }
        }
    }

    companion object {
        /** Chats lists currently shown. */
        private var openCount = 0

        /**
         * True while at least one chats list is between onResume and onPause.
         */
        fun isOpen(): Boolean = openCount > 0

        fun newInstance() = HcChatsListFragment()
    }
}
