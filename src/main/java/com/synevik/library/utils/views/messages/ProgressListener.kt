package com.synevik.library.utils.views.messages

/**
 * A message part that shows while its file is still loading.
 */
internal interface ProgressListener {
    fun setLoading(loading: Boolean)
}
