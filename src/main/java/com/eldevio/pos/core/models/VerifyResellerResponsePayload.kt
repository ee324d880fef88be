/*
 * Holds the reseller id and code nested in VerifyResellerResponse; both nullable.
 */
package com.eldevio.pos.core.models

class VerifyResellerResponsePayload {
    var resellerId: String? = null
    var resellerCode: String? = null
}
