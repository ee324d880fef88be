/*
 * Keeps one process-wide StateHomeBaseListener, which Java callers can set through the public
 * field or the static setter.
 */
package com.eldevio.billing.money.reports.utils

class StateValue {
    companion object {
        @JvmField
        var stateHomeBaseListener: StateHomeBaseListener? = null

        @JvmStatic
        fun setStateHomeBaseListener(stateHomeBaseListener: StateHomeBaseListener?) {
            this.stateHomeBaseListener = stateHomeBaseListener
        }
    }
}
