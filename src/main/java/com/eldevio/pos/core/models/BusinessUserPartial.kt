/*
 * Builds a partial update for one business-user record as a map from stored property names to new
 * values. Each setter finds the matching BusinessUser field by reflection, turns it into a key
 * through ClassUtil, and returns this so calls can be chained. Call withBusiness and withUser
 * before getUpdatesAsMap, because it rejects a missing ID and then adds the ts timestamp.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.FieldValue
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.utils.ClassUtil
import java.lang.reflect.Field
import kotlin.reflect.KCallable

class BusinessUserPartial {
    private val classUtil = ClassUtil()
    /**
     * Keys come from ClassUtil, so a setter called twice keeps only its last value.
     */
    private val updates = mutableMapOf<String, Any?>()

    /**
     * An empty string means "not set", and getUpdatesAsMap throws on it; the IDs are checked but
     * never put into updates.
     */
    private var businessId  : String = ""
    private var userId  : String = ""

    @Throws(RepositoryException::class, NoSuchFieldException::class)
    fun getUpdatesAsMap(): Map<String, Any?> {
        // Both IDs are checked first, so a missing ID fails before ts is written into updates.
        if (businessId.isEmpty()) throw RepositoryException("Business ID not specified for the update",
            RepositoryException.Code.FAILED_PRECONDITION)
        if (userId.isEmpty()) throw RepositoryException("User ID not specified for the update",
            RepositoryException.Code.FAILED_PRECONDITION)
        // A server-timestamp placeholder is put under ts on every call. The internal map itself is
        // returned, so later setter calls still change it.
        updates[classUtil.propertyFromField(declaredField(BusinessUser::ts))] = FieldValue.serverTimestamp()
        return updates
    }

    fun setReceiptCount(receiptCount: Long) = apply { updates[classUtil.propertyFromField(declaredField(BusinessUser::receiptCount))] = receiptCount }
    @Throws(NoSuchFieldException::class)
    fun setReceiptPrefix(prefix: String) = apply { updates[classUtil.propertyFromField(declaredField(BusinessUser::receiptPrefix))] = prefix }
    @Throws(NoSuchFieldException::class)
    fun setUpdateTime(time: Long) = apply { updates[classUtil.propertyFromField(declaredField(BusinessUser::updateTime))] = time }
    fun setVisitTime(time: Long) = apply { updates[classUtil.propertyFromField(declaredField(BusinessUser::visitTime))] = time }

    fun withBusiness(businessId: String): BusinessUserPartial {
        this.businessId = businessId
        return this
    }

    fun withUser(userId: String): BusinessUserPartial {
        this.userId = userId
        return this
    }

    // Prints the class and its declared field names, then resolves the backing field of the property
    private fun declaredField(property: KCallable<*>): Field {
        println(BusinessUser::class.java.toString())
        for (field in BusinessUser::class.java.declaredFields) {
            println(field.name)
        }
        // Throws NoSuchFieldException when BusinessUser declares no field with exactly the
        // property's name.
        return BusinessUser::class.java.getDeclaredField(property.name)
    }
}
