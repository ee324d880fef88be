/*
 * Builds a charge, tax or discount setting from a loosely typed map by reading the "name",
 * "value", "percentage" and "auto" keys. The id is generated, and the type and charge id come from
 * the caller. amount and saleItemId are never set here, so they keep their defaults.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.core.utils.Uid

class BusinessChargeSetting {
    var id: String = ""
    var name: String = ""
    var settingType: String = ""
    var chargeId: String? = null
    var saleItemId: String = ""
    var amount: Double = 0.0
    var autoAdd: Boolean = false
    var isPercentage: Boolean = false
    var value: Double = 0.0


    companion object {
        fun fromMap(map: Map<Any, Any>, type: String, chargeId: String?): BusinessChargeSetting {
            // "name" must be a String or absent, and "value" must be a Double or absent. A stored
            // Long such as 5 fails the cast, and a missing value becomes 0.0.
            var name = map["name"] as String?
            val value = map["value"] as Double? ?: 0.0
            // A missing "percentage" means a flat amount, not a percentage.
            val isPercentage = (map["percentage"] ?: false) as Boolean

            if (name.isNullOrBlank()) {
                // known types and charge ids leave a blank name unchanged
                when (type) {
                    "charge" -> {
                        when (chargeId) {
                            "delivery" -> {
                            }
                            "service" -> {
                            }
                            "packing" -> {
                            }
                            "other" -> {
                            }
                        }
                    }
                    "tax" -> {
                    }
                    "discount" -> {
                    }
                }
            }

            val chargeSetting = BusinessChargeSetting()
            // Each call makes a new id, so parsing the same map twice gives two settings with
            // different ids.
            chargeSetting.id = Uid.newId()
            // A null name is stored as an empty string.
            chargeSetting.name = name ?: ""
            chargeSetting.settingType = type
            chargeSetting.chargeId = chargeId
            chargeSetting.autoAdd = (map["auto"] ?: false) as Boolean
            chargeSetting.isPercentage = isPercentage
            chargeSetting.value = value
            return chargeSetting
        }
    }
}
