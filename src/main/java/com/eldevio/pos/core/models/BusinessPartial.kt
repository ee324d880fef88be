/*
 * Builds a set of field changes for a Business record as a map from stored field keys to new
 * values, for a Firestore partial update. Each setter turns a Business property into its stored
 * key through propertyName and returns the same builder, so calls can be chained. All changes go
 * into one shared map. Callers make their set calls first and then read updatesMap, which checks
 * businessId and stamps uAt before handing the map back.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.FieldValue
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.utils.ClassUtil
import kotlin.reflect.KProperty1

class BusinessPartial(var businessId: String) {
    private val classUtil = ClassUtil()
    /**
     * Maps a stored key to its pending value. Setting the same property again overwrites the
     * earlier value, and null values stay in the map as explicit entries.
     */
    private val updates = mutableMapOf<String, Any?>()

    // Resolves the stored key of a Business property, printing the class and its declared fields first
    private fun propertyName(property: KProperty1<Business, *>): String {
        println(Business::class.java.toString())
        for (field in Business::class.java.declaredFields) {
            println(field.name)
        }
        // Looks up the Java field by the Kotlin property name. getDeclaredField throws
        // NoSuchFieldException if Business has no backing field with that exact name; ClassUtil
        // then gives the key that is actually used in the map.
        return classUtil.propertyFromField(Business::class.java.getDeclaredField(property.name))
    }

    fun setName(name: String): BusinessPartial {
        updates[propertyName(Business::name)] = name
        return this
    }


    fun setUAt(): BusinessPartial {
        // The server timestamp is a Firestore marker value. The server swaps it for its own write
        // time when the update is applied, so the map never holds a client clock value.
        updates[propertyName(Business::uAt)] = FieldValue.serverTimestamp()
        return this
    }

    fun setAddress(address: String): BusinessPartial {
        updates[propertyName(Business::address)] = address
        return this
    }

    fun setCashierSettings(cashierSettings: Map<String, Boolean>?): BusinessPartial {
        // A null argument is stored as a null entry for the key, not skipped, so it reaches the
        // update as a null value.
        updates[propertyName(Business::cashierSettings)] = cashierSettings
        return this
    }

    fun setCountryCode(type: String): BusinessPartial {
        updates[propertyName(Business::countryCode)] = type
        return this
    }

    fun setDigitsAfterDecimal(digitsAfterDecimal: Int): BusinessPartial {
        updates[propertyName(Business::digitsAfterDecimal)] = digitsAfterDecimal
        return this
    }


    fun setIsoCurrencyCode(isoCurrencyCode: String): BusinessPartial {
        updates[propertyName(Business::isoCurrencyCode)] = isoCurrencyCode
        return this
    }


    fun setLastMessage(lastMessage: String): BusinessPartial {
        updates[propertyName(Business::lastMessage)] = lastMessage
        return this
    }

    fun setLastUpdatedFrom(lastUpdatedFrom: String): BusinessPartial {
        updates[propertyName(Business::lastUpdatedFrom)] = lastUpdatedFrom
        return this
    }

    fun setNewNumberSystem(ns: String): BusinessPartial {
        updates[propertyName(Business::newNumberSystem)] = ns
        return this
    }

    fun setPaymentSettings(paymentSettings: List<String>): BusinessPartial {
        // The key comes from the Business property paymentSetting, so the setter's name and the
        // stored field can differ.
        updates[propertyName(Business::paymentSetting)] = paymentSettings
        return this
    }

    fun setPhone(phone: String): BusinessPartial {
        updates[propertyName(Business::phone)] = phone
        return this
    }

    fun setReceiptPrintSettings(receiptPrintSettings: ReceiptPrintSettings): BusinessPartial {
        updates[propertyName(Business::receiptPrintSettings)] = receiptPrintSettings
        return this
    }

    fun setTaxLine(taxline: String): BusinessPartial {
        // The tax line text is stored under the key resolved from Business::tax_no.
        updates[propertyName(Business::tax_no)] = taxline
        return this
    }

    fun setTextMessage(textMessage: String): BusinessPartial {
        updates[propertyName(Business::textMessage)] = textMessage
        return this
    }

    fun setTimezone(tz: String): BusinessPartial {
        updates[propertyName(Business::timezone)] = tz
        return this
    }

    @Throws(NoSuchFieldException::class)
    fun setTrafficFromIRA(trafficFromIRA: HashMap<String, Any>): BusinessPartial {
        updates[propertyName(Business::trafficFromIRA)] = trafficFromIRA
        return this
    }


    fun setType(type: String): BusinessPartial {
        updates[propertyName(Business::type)] = type
        return this
    }

    fun setTypeOther(type: String): BusinessPartial {
        updates[propertyName(Business::typeOther)] = type
        return this
    }

    fun setUpiConfig(upiConfig: Map<String, Any>): BusinessPartial {
        updates[propertyName(Business::upiConfig)] = upiConfig
        return this
    }

    fun setWebsite(website: String): BusinessPartial {
        updates[propertyName(Business::website)] = website
        return this
    }

    /**
     * Each read enforces a non-empty businessId and returns the backing map itself, not a copy.
     * Setters called after a read therefore change a map that was already handed out.
     */
    val updatesMap: Map<String, Any?> get() {
        if (businessId.isEmpty()) {
            throw RepositoryException(
                "User ID not specified for the update",
                RepositoryException.Code.FAILED_PRECONDITION
            )
        }
        // The uAt timestamp is written on every read, even if setUAt was never called. Any earlier
        // uAt value in the map is replaced.
        updates[propertyName(Business::uAt)] = FieldValue.serverTimestamp()
        return updates
    }
}
