/*
 * Converts a network department record into the UI department item by copying only its id and
 * name; no other fields carry over.
 */
package com.synevik.library.repository.models.mappers.departments

import com.synevik.library.repository.models.remote.departments.NDepartment
import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.utils.Mapper

internal class DepartmentItemMapper : Mapper<NDepartment, DepartmentItem> {
    override suspend fun map(department: NDepartment): DepartmentItem = DepartmentItem(
        id = department.id,
        name = department.name
    )
}
