/*
 * Fetches the application's chat settings for the registered application and spreads them over the
 * persistent settings and the in-memory state. It needs registration data to be saved first, and
 * it keeps a loading flag raised for the duration of the request.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.chat.ChatViewType

internal class HcLoadApplicationUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val secureRepository: SecureRepository,
    private val settingsRepository: SettingsRepository,
    private val memoryRepository: InMemoryRepository,
) : UseCase {

    /**
     * Loads the app's chat settings from the server and keeps them.
     */
    suspend fun loadApplication(showLoading: Boolean) {
        // Throws before the loading flag is touched, so with no registration data the flag never
        // turns on.
        val applicationId = secureRepository.getRegistrationData()?.applicationId
            ?: throw IllegalStateException("application: not initialized")
        // The finally below lowers the flag even when the request or a setter throws; any settings
        // written before the failure stay written.
        memoryRepository.setLoading(showLoading)
        try {
            val application = remoteRepository.getApplication(applicationId)
            // Stored under key 0, which HcGetSdkConfigUseCase reads for the online-status flag.
            settingsRepository.setApplication(0, application)
            // Inverted: brandingHidden true stores branding as false.
            settingsRepository.setBranding(application.brandingHidden.not())
            settingsRepository.setAttachments(application.attachments)
            settingsRepository.setChatRating(application.chatRating)
            settingsRepository.setChatsCreationThresholdEnabled(application.chatsThresholdEnabled)
            settingsRepository.setChatsCreationThresholdCount(application.chatsThresholdCount)
            settingsRepository.setChatsCreationThresholdTime(application.chatsThresholdTime)
            memoryRepository.setVisible(application.chatEnabled)
            memoryRepository.setShowAgents(application.teamOnline)
            memoryRepository.setGdprModel(application.gdpr)
            // A null chatScreen leaves the previously stored screen in place.
            application.chatScreen?.let { memoryRepository.setChatScreen(it) }
            // knowledgeBase true gives CHAT_FIRST; false gives CHAT_ONLY.
            memoryRepository.setChatViewType(
                if (application.knowledgeBase) ChatViewType.CHAT_FIRST else ChatViewType.CHAT_ONLY
            )
        } finally {
            memoryRepository.setLoading(false)
        }
    }
}
