/*
 * Holds two nullable strings, success and errorMessage, and both stay null until they are set.
 */
package com.eldevio.pos.core.models

class LogEventResponse {
    var success: String? = null

    var errorMessage: String? = null
}
