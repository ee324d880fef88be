/*
 * Reports an outcome as success or failure, with no arguments either way.
 */
package com.eldevio.billing.money.reports.interfaces

interface ZoCallBack {
    fun onSuccess()
    fun onFail()
}
