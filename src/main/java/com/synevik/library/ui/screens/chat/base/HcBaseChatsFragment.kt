/*
 * Hosts the chats list inside a frame built in code, adding the list once under a fixed tag and
 * later finding it by that tag to pause it when the knowledge base tab is chosen. Listener is the
 * contract the hosting activity implements: the chats list casts its activity to it to open chats.
 */
package com.synevik.library.ui.screens.chat.base

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.synevik.library.R
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment

/**
 * The chats side of the chat screen: holds the chats list, from which chats open.
 */
internal class HcBaseChatsFragment : Fragment() {

    interface Listener {
        /**
         * The chats list calls this with a null chatId from its new-chat button and with the
         * tapped chat's id otherwise, passing keepOldChat true both times; every other flag keeps
         * its default.
         */
        fun openChat(
            chatId: Int?,
            scrollTo: Set<Int>? = null,
            showSource: Boolean = false,
            showForm: Boolean = false,
            fromSearch: Boolean = false,
            fromRating: Boolean = false,
            fromForm: Boolean = false,
            source: Uri? = null,
            message: String? = null,
            keepOldChat: Boolean = false,
            chatSearchResultsCount: Int = 0,
        )

        fun exitToChatsList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag check keeps a list the fragment manager restored after recreation instead of
        // stacking a fresh one on it. commitNow makes the list findable by tag at once, so an
        // onSwitchToKb right after still reaches it.
        if (childFragmentManager.findFragmentByTag(LIST_TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HcChatsListFragment.newInstance(), LIST_TAG)
                .commitNow()
        }
    }

    /**
     * The knowledge base tab was chosen: the chats list stops following updates until shown again.
     */
    fun onSwitchToKb() {
        (childFragmentManager.findFragmentByTag(LIST_TAG) as? HcChatsListFragment)?.onHidden()
    }

    companion object {
        /**
         * This tag is the only link between adding the list and onSwitchToKb finding it again.
         */
        private const val LIST_TAG = "HCChatsListFragment"

        fun newInstance() = HcBaseChatsFragment()
    }
}
