/*
 * Delivers the selected CurrencyInfo object to the implementer's onSelect method.
 */
package com.eldevio.billing.money.reports.interfaces

import com.eldevio.pos.core.models.CurrencyInfo

interface SelectCallbackCurrencyInfo {
    fun onSelect(value:CurrencyInfo)
}
