package com.synevik.library.ui.models

/**
 * Where files the customer picks to send are shared from: the host app's file provider.
 */
internal object PickerManager {
    var authority: String = ""
        private set

    fun setAuthority(authority: String) {
        this.authority = authority
    }
}
