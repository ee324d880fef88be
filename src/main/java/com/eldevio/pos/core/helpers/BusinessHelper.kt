/*
 * Flattens a business's tax, discount, delivery, packing, service and other setting maps into one
 * list of BusinessChargeSetting. The groups are walked in that fixed order and map keys are
 * ignored. Null values are skipped. Each remaining value is converted by
 * BusinessChargeSetting.fromMap, with a type of tax, discount or charge and, for charges, a
 * subtype.
 */
package com.eldevio.pos.core.helpers

import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.BusinessChargeSetting

class BusinessHelper {
    /**
     * For example, two tax entries plus a discount map holding one null value give a list of just
     * the two tax settings.
     */
    fun getBusinessChargeSettings(business: Business): List<BusinessChargeSetting> {
        val taxAndDiscountSettings: MutableList<BusinessChargeSetting> = ArrayList()
        if ((business.tax_setting != null) && (business.tax_setting?.size!! > 0)) {
            for ((_, value) in business.tax_setting!!.entries) {
                if (value != null) {
                    // The unchecked cast succeeds for any Map at runtime because of erasure; a
                    // value that is not a map throws ClassCastException and aborts the whole
                    // conversion.
                    taxAndDiscountSettings.add(
                        BusinessChargeSetting.fromMap(
                            value as MutableMap<Any, Any>,
                            "tax", null
                        )
                    )
                }
            }
        }
        if ((business.discount_setting != null) && (business.discount_setting?.size!! > 0)) {
            for ((_, value) in business.discount_setting!!.entries) {
                if (value != null) {
                    taxAndDiscountSettings.add(
                        BusinessChargeSetting.fromMap(
                            value as MutableMap<Any, Any>,
                            "discount",  null
                        )
                    )
                }
            }
        }

        if ((business.delivery_setting != null) && (business.delivery_setting?.size!! > 0)) {
            for ((_, value) in business.delivery_setting!!.entries) {
                if (value != null) {
                    taxAndDiscountSettings.add(
                        BusinessChargeSetting.fromMap(
                            value as MutableMap<Any, Any>,
                            "charge",  "delivery"
                        )
                    )
                }
            }
        }

        // Unlike the first three groups there is no size check here, but an empty map simply adds
        // nothing.
        if ((business.package_setting != null)) {
            for ((_, value) in business.package_setting!!.entries) {
                if (value != null) {
                    taxAndDiscountSettings.add(
                        BusinessChargeSetting.fromMap(
                            value as MutableMap<Any, Any>,
                            "charge",  "packing"
                        )
                    )
                }
            }
        }

        if ((business.service_setting != null) ) {
            for ((_, value) in business.service_setting!!.entries) {
                if (value != null) {
                    taxAndDiscountSettings.add(
                        BusinessChargeSetting.fromMap(
                            value as MutableMap<Any, Any>,
                            "charge", "service"
                        )
                    )
                }
            }
        }

        if ((business.other_setting != null)) {
            for ((_, value) in business.other_setting!!.entries) {
                if (value != null) {
                    taxAndDiscountSettings.add(
                        BusinessChargeSetting.fromMap(
                            value as MutableMap<Any, Any>,
                            "charge", "other"
                        )
                    )
                }
            }
        }
        // The list is newly built on each call, so callers may modify it without affecting the
        // business.
        return taxAndDiscountSettings
    }


}
