/*
 * Holds a Serializable item record whose nullable dynamicPrice sits beside itemPrice, which
 * defaults to zero.
 */
package com.eldevio.billing.money.reports.models

import java.io.Serializable

class Items:Serializable {
    var itemName:String?=null
    var itemSno = 0
    var itemPrice:Double = 0.0
    var dynamicPrice: Double? = null
    var id:String = ""
    var itemColorKey:String = ""
    var itemCode:String= ""


}
