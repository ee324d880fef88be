/*
 * Declares the settings store contract: application responses kept per index, the options object,
 * two locales, feature flags, and the count, enabled flag, time and start time of the
 * chat-creation threshold. It also supplies a default theme through
 * ThemeController.DefaultThemeProvider. clear is meant to drop all stored settings at once.
 */
package com.synevik.library.repository.storage.local.settings

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.utils.theme_controller.ThemeController

interface SettingsRepository: ThemeController.DefaultThemeProvider {

    fun setApplication(index: Int, value: NApplicationResponse?)
    fun getApplication(index: Int): NApplicationResponse?

    fun setOptions(value: HCOptions?)
    fun getOptions(): HCOptions?

    fun setLocale(value: String)
    fun getLocale(): String

    fun setLocalePrimary(value: String)
    fun getLocalePrimary(): String

    fun setBranding(value: Boolean)
    fun isBranding(): Boolean

    fun isAttachments(): Boolean
    fun setAttachments(value: Boolean)

    fun isChatRating(): Boolean
    fun setChatRating(value: Boolean)

    fun clear()

    fun setChatsCreationThresholdCount(count: Int)
    fun getChatsCreationThresholdCount(): Int
    fun setChatsCreationThresholdEnabled(enabled: Boolean)
    fun isChatsCreationThresholdEnabled(): Boolean
    fun setChatsCreationThresholdTime(value: Long)
    fun getChatsCreationThresholdTime(): Long
    fun setChatsCreationThresholdTimeStart(value: Long?)
    fun getChatsCreationThresholdTimeStart(): Long
}
