/*
 * Collects a partial set of user changes as a key-value map, keyed by the stored names of User's
 * fields. Each setter finds the User field by its Kotlin property name through reflection, turns
 * it into a key with classUtil.propertyFromField, and stores the value. It then returns the same
 * instance so calls can be chained. Callers run the setters, then read updatesMap, which first
 * checks that userId is not empty.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.FieldValue
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.utils.ClassUtil

/**
 * Mutable so it can be given at construction or filled in later through withUserId; it must be
 * non-empty by the time updatesMap is read.
 */
class UserPartial(var userId: String) {
    private val classUtil = ClassUtil()
    /**
     * Calling the same setter twice puts the second value under the same key, replacing the first;
     * values may be null.
     */
    private val updates = mutableMapOf<String,Any?>()

    // Writes the User class and the names of its declared fields to stdout
    private fun printUserFields() {
        println(User::class.java.toString())
        for (field in User::class.java.declaredFields) {
            println(field.name)
        }
    }

    fun setAnonymously(anonymous: Boolean) : UserPartial {
        printUserFields()
        // getDeclaredField throws NoSuchFieldException when User has no backing field named
        // exactly like the property, so renaming a User property without keeping its field breaks
        // the matching setter.
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::anonymous.name))] = anonymous
        return this
    }

    fun setBusinessCount(count: Int) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::businessCount.name))] = count
        return this
    }

    fun setCurrentTrafficFromIRA(trafficFromIRA: HashMap<String, Any>) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::currentTrafficFromIRA.name))] = trafficFromIRA
        return this
    }

    fun setEmail(email: String) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::email.name))] = email
        return this
    }

    fun setEmailVerified(emailVerified: Boolean) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::isEmailVerified.name))] = emailVerified
        return this
    }

    fun setInstallInstanceId(instanceId: String) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::xbeInstallInstanceId.name))] = instanceId
        return this
    }

    fun setLastUpdatedFrom(updatedFrom: String) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::lastUpdatedFrom.name))] = updatedFrom
        return this
    }

    fun setName(name: String) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::name.name))] = name
        return this
    }

    fun setPhone(phone: String) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::phone.name))] = phone
        return this
    }

    fun setPlayerId(playerId: String?) : UserPartial {
        printUserFields()
        // A null playerId is still stored, so the key appears in the map with a null value instead
        // of being left out.
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::playerId.name))] = playerId
        return this
    }

    fun setPreviousTrafficFromIRA(currentTrafficFromIRA: HashMap<String, Any?>) : UserPartial {
        printUserFields()
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::previousTrafficFromIRA.name))] = currentTrafficFromIRA
        return this
    }

    fun setUAt() : UserPartial {
        printUserFields()
        // Stores Firestore's server-timestamp sentinel rather than a local time, so the server
        // fills in the time when the update is written.
        updates[classUtil.propertyFromField(User::class.java.getDeclaredField(User::uAt.name))] = FieldValue.serverTimestamp()
        return this
    }

    /**
     * Returns the same map the setters write to, not a copy, so later setter calls also change
     * what an earlier caller received.
     */
    val updatesMap : Map<String,Any?> get() {
        if (userId.isEmpty()) throw RepositoryException(
            "User ID not specified for the update",
            RepositoryException.Code.FAILED_PRECONDITION
        )
        return updates
    }

    fun withUserId(id: String): UserPartial {
        userId = id
        return this
    }
}
