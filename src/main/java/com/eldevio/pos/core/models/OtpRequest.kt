/*
 * Immutable OTP request. Its snake_case property names have no renaming annotations, and
 * otp_expiry is an Int.
 */
package com.eldevio.pos.core.models

data class OtpRequest(
    val template_id: String,
    val mobile: String,
    val otp_expiry: Int
)
