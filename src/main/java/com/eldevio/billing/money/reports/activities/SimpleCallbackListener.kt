/*
 * Declares a one-method callback that hands back a typed result.
 */
package com.eldevio.billing.money.reports.activities

internal interface SimpleCallbackListener<T> {
    fun onSuccess(result: T)
}
