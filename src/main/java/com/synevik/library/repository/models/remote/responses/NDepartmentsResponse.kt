/*
 * Holds the departments of a server reply; a missing "departments" key leaves an empty list.
 */
package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.departments.NDepartment

class NDepartmentsResponse(
    @SerializedName("departments")
    val departments: List<NDepartment> = emptyList(),
)
