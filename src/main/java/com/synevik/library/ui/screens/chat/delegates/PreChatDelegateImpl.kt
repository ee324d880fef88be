package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

class PreChatDelegateImpl(
    private val getUserUseCase: HcGetUserModelUseCase,
    private val preChatDataUseCase: HcPreChatDataUseCase
) : PreChatDelegate {

    private val items = mutableListOf<PreChatItem>()

    override val requiredItems = mutableListOf<PreChatItem>()

    override val canProceed: Boolean
        get() = !hasPendingRequiredItems()

    override var isDepartmentPickerPresent = false
        private set

    override var isDepartmentPickerRequired = false
        private set

    private var errorMessage: String? = null

    override var isFormSubmitted = false
        private set

    override fun loadFormItems() {
        val user = getUserUseCase.execute()
        val allItems = preChatDataUseCase.execute()

        items.clear()
        items.addAll(allItems)

        requiredItems.clear()
        // Only prefillable items with no non-blank value in the user's data are kept, whether or
        // not they are marked required.
        requiredItems.addAll(filterUnfilledItems(allItems, user))

        // Check if department picker is present and required
        val departmentPicker = allItems.find { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
        isDepartmentPickerPresent = departmentPicker != null
        // Stays false both when there is no picker and when the picker is optional.
        isDepartmentPickerRequired = departmentPicker?.isRequired ?: false
        // Each reload clears any earlier error, which isDepartmentSelectionValid reads.
        errorMessage = null
    }

    /**
     * Returns the prefillable items whose values are not yet provided
     * by the user's attributes or custom data.
     */
    private fun filterUnfilledItems(
        items: List<PreChatItem>,
        user: HCUser?
    ): List<PreChatItem> {
        return items
            .filter { it.type.isPrefillable } // Only keep prefillable types
            .filter { item ->
                // Check if this prefillable value is already provided by SDK
                val existingValue = user?.attributesMap?.plus(user.customData ?: emptyMap())?.get(item.key)
                // toString() lets non-String values count as filled; null or whitespace-only
                // values count as unfilled.
                existingValue?.toString().isNullOrBlank()
            }
    }

    /**
     * Checks whether any required item still needs input
     */
    private fun hasPendingRequiredItems(): Boolean {
        // Any required item other than the department picker or GDPR checkbox is pending
        if (requiredItems.any { it.type != PreChatItem.Type.DEPARTMENT_PICKER
                && it.type != PreChatItem.Type.GDPR_CHECKBOX }) {
            return true
        }

        // Otherwise only the department picker may be pending
        return isDepartmentSelectionValid()
    }

    /**
     * Checks whether a required department picker is present and no value has been set
     */
    private fun isDepartmentSelectionValid(): Boolean {
        return isDepartmentPickerPresent && isDepartmentPickerRequired && errorMessage == null
    }

    /**
     * Sets the error message
     */
    override fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    override fun setFormSubmitted(submitted: Boolean) {
        isFormSubmitted = submitted
    }
}
