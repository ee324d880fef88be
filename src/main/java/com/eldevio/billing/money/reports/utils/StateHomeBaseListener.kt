/*
 * Callback that StateValue holds statically so other code can reach checkChats.
 */
package com.eldevio.billing.money.reports.utils

interface StateHomeBaseListener {
    fun checkChats()
}
