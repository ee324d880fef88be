/*
 * Lists payment modes, each paired with a fixed display label returned by value(), which differs
 * from the constant's name().
 */
package com.eldevio.pos.core.services

enum class PaymentMode(private val value: String) {
    PAYMENT_MODE_CASH("Cash"),
    PAYMENT_MODE_DEBIT_CARD("Debit Card"),
    PAYMENT_MODE_CREDIT_CARD("Credit Card"),
    PAYMENT_MODE_BHIM_UPI("UPI / BHIM"),
    PAYMENT_MODE_CREDIT("Credit"),
    PAYMENT_MODE_STORE_CREDIT("Store Credit"),
    PAYMENT_MODE_GOOGLE_PAY("Google Pay");

    fun value(): String {
        return value
    }
}
