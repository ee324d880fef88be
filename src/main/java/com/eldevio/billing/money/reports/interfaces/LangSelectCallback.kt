/*
 * Delivers a selected language as separate name and code strings.
 */
package com.eldevio.billing.money.reports.interfaces

interface LangSelectCallback {
    fun onSelect(name:String,code:String)
}
