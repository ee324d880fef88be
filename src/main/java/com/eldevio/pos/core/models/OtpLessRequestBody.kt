/*
 * Immutable request body that holds a single waId string.
 */
package com.eldevio.pos.core.models

data class OtpLessRequestBody(
    val waId: String,
)
