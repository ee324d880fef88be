/*
 * Uploads outgoing message files one by one through HcRemoteRepository, stores each uploaded file
 * in FilesDao, and publishes the uri strings still in progress as a StateFlow. Callers add uris
 * with addUploads before calling upload, which removes each one as it finishes or fails.
 */
package com.synevik.library.repository.remote.messages

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads the files of outgoing messages and keeps track of which are still uploading.
 */
internal class UploadWarden(
    private val context: Context,
    private val remoteRepository: HcRemoteRepository,
    private val filesDao: FilesDao,
) {
    private val uploading = MutableStateFlow<Set<String>>(emptySet())

    val uploads: StateFlow<Set<String>> get() = uploading

    fun addUploads(uris: List<String>) {
        // Set union, so adding a uri twice keeps one entry.
        uploading.value = uploading.value + uris
    }

    /**
     * Uploads each file not uploaded yet and returns the uris of the uploaded ones, which
     * [FilesDao] then finds with their stored names.
     */
    suspend fun upload(owner: LifecycleOwner, uris: List<SUri>, uuid: String): List<String> {
        val done = mutableListOf<String>()
        uris.forEach { sUri ->
            val key = sUri.toUri().toString()
            try {
                // A null stream skips this file; the finally block still clears its key.
                val bytes = context.contentResolver.openInputStream(sUri.toUri())?.use { it.readBytes() } ?: return@forEach
                val body = bytes.toRequestBody(sUri.mimeType.toMediaTypeOrNull())
                // The file name falls back to uuid when the uri has none.
                val part = MultipartBody.Part.createFormData("file", sUri.fileName ?: uuid, body)
                val response = remoteRepository.uploadFile(part)
                filesDao.insertFile(
                    DFile.fromUri(sUri).apply {
                        // Missing store details are saved as empty strings.
                        cdnName = response.cdnName ?: ""
                        url = response.url ?: ""
                        status = DFile.Status.UPLOADED
                    }
                )
                // A key is returned only after its file is stored.
                done += key
            } finally {
                // Runs on success, skip or exception; an exception still propagates and the
                // remaining files are not tried.
                uploading.value = uploading.value - key
            }
        }
        return done
    }
}
