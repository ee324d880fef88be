/*
 * Holds a reseller verification reply, and every field is nullable and starts null.
 */
package com.eldevio.pos.core.models

class VerifyResellerResponse {
    var success: String? = null
    var payload: VerifyResellerResponsePayload? = null
    var errorMessage: String? = null
    var errorCode: String? = null
}
