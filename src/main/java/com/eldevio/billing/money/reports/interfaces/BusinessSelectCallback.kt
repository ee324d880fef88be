/*
 * Reports a chosen business to the implementer by its identifier string.
 */
package com.eldevio.billing.money.reports.interfaces

interface BusinessSelectCallback {
    fun onSelectBusiness(businessId:String)
}
