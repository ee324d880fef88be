/*
 * Pairs a validity flag with an optional error message, and both can still be changed after
 * construction.
 */
package com.eldevio.pos.core.models

class ObjectValidationResult(
    var isValid: Boolean, var errorMessage: String?
)
