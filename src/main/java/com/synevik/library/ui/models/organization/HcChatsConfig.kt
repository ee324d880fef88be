package com.synevik.library.ui.models.organization

import com.synevik.library.core.options.HCOptions
import com.synevik.library.ui.models.chat.ChatViewType

/**
 * How the chats are shown for this app: from the app's settings on the server and the options the
 * host app passed.
 */
data class HcChatsConfig(
    val isVisible: Boolean = true,
    val isOnlineStatusVisible: Boolean = true,
    val isBrandingVisible: Boolean = false,
    val chatViewType: ChatViewType = ChatViewType.CHAT_ONLY,
    val options: HCOptions = HCOptions.createDefault(),
)
