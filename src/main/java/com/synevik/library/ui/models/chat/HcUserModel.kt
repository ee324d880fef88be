package com.synevik.library.ui.models.chat

import android.graphics.drawable.Drawable
import com.synevik.library.core.models.user.HCUser

/**
 * A person shown in the chats: an agent or the customer.
 */
class HcUserModel(
    val id: Int = -1,
    val name: String? = null,
    val avatarUrl: String? = null,
    val avatarBackgroundColor: Int = 0,
    isOnline: Boolean = false,
) {
    constructor(user: HCUser) : this(id = user.serverId, name = user.name)

    var isOnline: Boolean = isOnline
        private set

    var avatarDrawable: Drawable? = null
        private set

    fun setAvatarDrawable(drawable: Drawable?) {
        avatarDrawable = drawable
    }

    /**
     * The online flag the socket reports for this agent.
     */
    fun setFlag(online: Boolean) {
        isOnline = online
    }
}
