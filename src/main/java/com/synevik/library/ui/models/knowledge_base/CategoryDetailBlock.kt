/*
 * Holds one block of category detail: only id is required, so a block built from an id alone has
 * null title and body, sortOrder and parentId of -1, viewCount and depth of 0, and every flag
 * false.
 */
package com.synevik.library.ui.models.knowledge_base

class CategoryDetailBlock(
    val id: Int,
    val title: String? = null,
    val body: String? = null,
    val sortOrder: Int = -1,
    val parentId: Int = -1,
    val viewCount: Int = 0,
    val depth: Int = 0,
    private val expanded: Boolean = false,
    private val pinned: Boolean = false,
    private val hidden: Boolean = false
) {

    /**
     * The three flags are private constructor values that other code can only read through these
     * getters.
     */
    val isExpanded: Boolean
        get() = expanded

    val isPinned: Boolean
        get() = pinned

    val isHidden: Boolean
        get() = hidden

    companion object
}
