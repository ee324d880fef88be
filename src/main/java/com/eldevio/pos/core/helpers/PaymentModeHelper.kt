/*
 * Defines compile-time constant labels for payment modes; as const vals they are inlined at each
 * use site, so changing one needs dependent code recompiled.
 */
package com.eldevio.pos.core.helpers

class PaymentModeHelper {
    companion object {
        const val PAYMENT_MODE_CASH = "Cash"
        const val PAYMENT_MODE_DEBIT_CARD = "Debit Card"
        const val PAYMENT_MODE_CREDIT_CARD = "Credit Card"
        const val PAYMENT_MODE_BHIM_UPI = "UPI / BHIM"
        const val PAYMENT_MODE_GOOGLE_PAY = "Google Pay"
        const val PAYMENT_MODE_STORE_CREDIT = "Store Credit"
        const val PAYMENT_MODE_CREDIT = "Credit"
    }
}
