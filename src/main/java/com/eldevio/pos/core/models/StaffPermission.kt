/*
 * Firestore-mapped, Java-serializable permission set: identity fields plus one boolean per area or
 * action, each false by default, so a field absent from the document leaves that access off.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.PropertyName

import java.io.Serializable

class StaffPermission : Serializable {
    var id: String? = null
    var type: String? = null
    var bid = ""
    var sales = false
    var gift = false
    var free = false
    var sfItemsPublish = false
    var sfSettings = false
    var sfOrders = false
    var sfManageBanners = false
    var saleCredit = false
    var saleChargers = false
    var saleTax = false
    var expense = false
    var expenseAdd = false
    var customer = false
    var customerView = false
    var customerEdit = false
    var customerCreate = false
    var report = false
    var invoice = false
    var invoiceView = false
    var invoiceEdit = false
    var invoiceCreate = false
    var invoiceReturn = false
    var item = false
    var itemCreate = false
    var itemEdit = false
    var itemView = false
    var staff = false
    var business = false
    var admin = false
    var discount = false
    var email: String? = null
    var name: String? = null

    /**
     * Annotating both getter and setter fixes the stored key as bSettings for reads and writes
     * alike.
     */
    @get:PropertyName("bSettings")
    @set:PropertyName("bSettings")
    var bSettings = false
    var by: String? = null

    /**
     * Same for oId, so reads and writes share one key.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String? = null
}
