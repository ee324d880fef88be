/*
 * Reports clicks and long clicks on a positioned TextView; clicks add an isPlus flag.
 */
package com.eldevio.billing.money.reports.interfaces

import android.widget.TextView

interface SalesCounterCallBack {
    fun onItemClicked(view: TextView, position:Int, isPlus:Boolean)
    fun onItemLongClicked(view: TextView, position:Int)
}
