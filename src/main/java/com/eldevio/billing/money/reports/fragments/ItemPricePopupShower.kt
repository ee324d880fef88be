/*
 * Single-method interface for showing an item price popup from a serial number, a saved flag and
 * an optional GetValueFromUser.
 */
package com.eldevio.billing.money.reports.fragments

import com.eldevio.billing.money.reports.interfaces.GetValueFromUser

interface ItemPricePopupShower {
    fun showItemPricePopup(
        serialNumber: String?,
        isSaved: Boolean,
        getVat: GetValueFromUser?
    )
}
