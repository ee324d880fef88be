/*
 * Declares the persisted customer and device state: ids, the stored user, the last chat and its
 * broadcast flag, a user-data hash and the chat screen. clear removes either every entry or, by
 * default, only the user and chat entries.
 */
package com.synevik.library.repository.storage.local.client

import com.synevik.library.core.models.user.HCUser

interface CustomerRepository {

    fun setDeviceId(id: Int)
    fun getDeviceId(): Int

    fun setUserId(id: Int?)
    fun getUserId(): Int?

    fun setUser(user: HCUser?)
    fun getUser(): HCUser?

    fun setUserModelId(id: String?)
    fun getUserModelId(): String?
    fun clearUserModelId()

    fun setLastChatId(id: Int?)
    fun getLastChatId(): Int?
    fun clearLastChatId() { setLastChatId(null) }
    fun setLastChatBroadcast(broadcast: Boolean)
    fun isLastChatBroadcast(): Boolean

    fun setLastSavedUserDataHash(int: Int)
    fun getLastSavedUserDataHash(): Int

    fun getDeviceInfo(): Pair<Int, Boolean>

    fun setChatScreen(chatScreen: String?)
    fun getChatScreen(): String?

    fun clear(clearAll: Boolean = false)
}
