/*
 * Access record linking a user to one business, mapped to Firestore. It holds identity and role
 * fields, the business id bid, and boolean permissions grouped by area: settings, storefront,
 * items, invoices, expenses, customers, sale adjustments, sales and reports. Every permission
 * defaults to false, so a freshly built instance grants none. Firestore fills cAt and uAt on write
 * while they are null.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

class UserBusinessAccess {
    var version: Int = 0
    var role : String? = null
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId : String? = null
    var email : String? = null
    var name : String? = null
    var id : String? = null
    var icon : String? = null
    var type : String? = null
    /**
     * bid defaults to an empty string rather than null, unlike the other identity fields.
     */
    var bid : String = ""

    var admin = false
    var staff = false
    var business = false

    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt : Timestamp? = null
    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt : Timestamp? = null
    var by : String? = null

    /**
     * Fixes the stored key as bSettings for both the getter and the setter.
     */
    @set:PropertyName ("bSettings")
    @get:PropertyName ("bSettings")
    var bSettings = false

    var sfSettings = false
    var sfOrders = false
    var sfItemsPublish = false
    var sfManageBanners = false

    var item = false
    var itemView = false
    var itemCreate = false
    var itemEdit = false //edit Item

    var invoice = false
    var invoiceView = false
    var invoiceCreate = false
    var invoiceEdit = false
    var invoiceReturn = false

    var expense = false
    var expenseAdd = false //add expense

    var customer = false
    var customerView = false
    var customerEdit = false
    var customerCreate = false

    var discount = false
    var saleTax = false
    var saleCredit = false
    var gift = false
    var saleChargers = false
    var free = false

    var sales = false
    var report = false

    var v: Int = 0
    /**
     * appVersionCode is a Long defaulting to 0, unlike the Int fields version and v.
     */
    var appVersionCode: Long = 0
}
