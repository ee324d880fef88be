package com.synevik.library.ui.models.preview

import android.net.Uri
import android.os.Parcelable
import com.synevik.library.utils.uri.SUri
import kotlinx.parcelize.Parcelize

/**
 * The image the previewer shows (from a url, a uri or a picked file) and who sent it when.
 */
@Parcelize
data class PreviewerModel(
    val url: String? = null,
    val uri: Uri? = null,
    val sUri: SUri? = null,
    val showName: Boolean = false,
    val sendName: String? = null,
    val time: Long = 0L,
) : Parcelable
