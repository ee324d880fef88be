package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models

import androidx.annotation.Keep

/**
 * One field of the pre-chat form: what it asks for, under which user attribute the answer is kept,
 * and the pattern a typed answer must match.
 */
@Keep
class PreChatItem(
    val type: Type,
    val key: String,
    val title: String? = null,
    val isRequired: Boolean = false,
    val validationRegex: String? = null,
    val fieldType: FieldType = FieldType.TEXT,
    val options: List<String> = emptyList(),
) {
    val required: Boolean get() = isRequired

    val viewType: Int get() = type.ordinal

    enum class Type(val isPrefillable: Boolean) {
        TITLE(false),
        NAME(true),
        EMAIL(true),
        PHONE(true),
        COMPANY(true),
        CUSTOM_FIELD(true),
        DEPARTMENT_PICKER(false),
        GDPR_CHECKBOX(false),
        BUTTON(false),
    }

    enum class FieldType {
        TEXT,
        NUMBER,
        EMAIL,
        PHONE,
        PICKER,
    }
}
