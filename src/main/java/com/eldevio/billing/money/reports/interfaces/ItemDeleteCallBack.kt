/*
 * Reports a delete click by the item's integer position only.
 */
package com.eldevio.billing.money.reports.interfaces

interface ItemDeleteCallBack {
    fun onClick(position:Int)
}
