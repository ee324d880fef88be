/*
 * Delivers the selected CountryInfo object to the implementer's onSelect method.
 */
package com.eldevio.billing.money.reports.interfaces

import com.eldevio.pos.core.models.CountryInfo

interface SelectCallbackCountryInfo {
    fun onSelect(value:CountryInfo)
}
