/*
 * Pairs an integer department id with its display title, both read-only.
 */
package com.synevik.library.ui.models.departments

class DepartmentItem(
    val departmentId: Int,
    val title: String
)
