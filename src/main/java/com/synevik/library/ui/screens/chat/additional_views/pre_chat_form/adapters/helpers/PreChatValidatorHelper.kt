/*
 * Collects the form's state, namely field values by key, the selected department and GDPR
 * acceptance, and checks it on demand. validate walks the INPUT items in list order and stops at
 * the first failure. It then checks GDPR acceptance, then the department choice, and reports at
 * most one outcome through the listener. setItems must be called first for anything other than an
 * immediate pass, and nothing is reported until setListener is called.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

internal class PreChatValidatorHelper {

    /**
     * Null until setItems is called; getItems returns an empty list in that case.
     */
    private var items: List<PreChatItem>? = null
    /**
     * Field values keyed by each item's key; a key that was never set reads as null and counts as
     * empty.
     */
    val values: MutableMap<String, String?> = HashMap()

    var selectedDepartment: String? = null

    enum class FailedReason {
        NONE,
        REQUIRED,
        VALIDATION
    }

    private var listener: Listener? = null

    private var gdprRequired = false
    /**
     * Kept across setItems calls; only gdprRequired is recomputed when the items change.
     */
    private var gdprAccepted = false

    fun getItems(): List<PreChatItem> {
        return items ?: emptyList()
    }

    interface Listener {
        fun onItemValidationFailed(item: PreChatItem, reason: FailedReason)
        fun onTypeValidationFailed(type: PreChatItem.Type, reason: FailedReason)
        fun onValidationPassed()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setGdprAccepted(value: Boolean) {
        gdprAccepted = value
    }

    fun setItems(data: List<PreChatItem>) {
        items = data
        gdprRequired = isGdprRequired(data)
    }

    fun setFieldValue(key: String, value: String?) {
        values[key] = value
    }

    fun validate() {
        val items = items

        // A null or empty item list passes at once, without looking at values, GDPR or the
        // department.
        if (items.isNullOrEmpty()) {
            listener?.onValidationPassed()
            return
        }

        val deptPickerItem =
            items.firstOrNull { it.type == PreChatItem.Type.DEPARTMENT_PICKER }

        // Picker and checkbox rows are checked separately below, after all inputs.
        val filteredItems = items.filter {
            it.type != PreChatItem.Type.DEPARTMENT_PICKER
                    && it.type != PreChatItem.Type.GDPR_CHECKBOX
        }

        for (item in filteredItems) {

            // Only INPUT rows are validated; any other type left in the list is skipped.
            if (item.type == PreChatItem.Type.INPUT) {
                val key = item.key
                val value = values[key]

                val result = validateItem(item, value)
                if (result == FailedReason.NONE) {
                    continue
                }

                // Reports the first failing input and stops, so later inputs and the GDPR and
                // department checks do not run.
                listener?.onItemValidationFailed(item, result)
                return
            }

        }

        // GDPR is checked before the department, so a form that fails both reports only the
        // checkbox.
        if (!gdprAccepted && gdprRequired) {
            listener?.onTypeValidationFailed(PreChatItem.Type.GDPR_CHECKBOX, FailedReason.REQUIRED)
            return
        }

        if (deptPickerItem != null) {
            // A required picker fails while selectedDepartment is null; a picker that is not
            // required passes without a choice.
            if (selectedDepartment == null && deptPickerItem.required) {
                listener?.onTypeValidationFailed(
                    PreChatItem.Type.DEPARTMENT_PICKER,
                    FailedReason.REQUIRED
                )
                return
            }
        }

        listener?.onValidationPassed()
    }

    /**
     * A null or blank value fails only if the item is required. Otherwise the whole value must
     * match validationRegex: with pattern \d+, "123" gives NONE but "12a" gives VALIDATION.
     */
    private fun validateItem(item: PreChatItem, value: String?): FailedReason {
        val isValueEmpty = value.isNullOrBlank()
        val regex = item.validationRegex

        return when {
            isValueEmpty -> {
                when {
                    item.required -> FailedReason.REQUIRED
                    else -> FailedReason.NONE
                }
            }
            else -> {
                if (regex != null) {
                    when {
                        value?.matches(regex.toRegex()) == true -> FailedReason.NONE
                        else -> FailedReason.VALIDATION
                    }
                } else FailedReason.NONE
            }
        }
    }

    /**
     * Only the first GDPR checkbox item's required flag counts; with no such item, GDPR is not
     * required.
     */
    private fun isGdprRequired(list: List<PreChatItem>): Boolean {
        val item = list.firstOrNull {
            it.type == PreChatItem.Type.GDPR_CHECKBOX
        }

        return item?.required ?: false
    }
}
