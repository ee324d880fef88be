/*
 * Callback with a success path carrying an untyped result, and failure.
 */
package com.eldevio.pos.core.callbacks

interface SubscrptionListner {
    fun onSuccess(result: Any?)
    fun onFail()
}
