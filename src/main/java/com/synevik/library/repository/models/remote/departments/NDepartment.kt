package com.synevik.library.repository.models.remote.departments

import com.google.gson.annotations.SerializedName

/**
 * A team a customer can address a new chat to.
 */
class NDepartment(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
)
