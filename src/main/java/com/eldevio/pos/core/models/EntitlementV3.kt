/*
 * Extends the base limits with feature values that default to 0 and have private setters, so
 * outside code can read them but cannot assign them.
 */
package com.eldevio.pos.core.models

class EntitlementV3 : Entitlement() {
    var expense_management = 0
        private set
    var receipt_branding = 0
        private set
    var purchase_management = 0
        private set
    var web_office = 0
        private set
    var table_management = 0
        private set
    var advance_inventory = 0
        private set
    var activity_logs = 0
        private set
    var space_wise_pricing = 0
        private set
    /**
     * These two are vals with constant initializers, so Kotlin code cannot reassign them.
     */
    val customer_support = 1
    val sf_items = -1
}
