/*
 * Single-method listener that receives a name through onParkAdd.
 */
package com.eldevio.billing.money.reports.fragments

interface OnParkAddListener {
    fun onParkAdd(name: String)
}
