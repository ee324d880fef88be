/*
 * Holds a customer's profile as a Gson-mapped object and converts it to and from the maps the rest
 * of the library uses. The primary constructor is private, so code builds instances through
 * Builder, which fromMap and createEmpty also use; Gson fills the fields when deserializing.
 * Fields stay mutable so that merge can fold a newer profile into this one in place.
 * getAttributesMap wraps the fields in a data/attributes envelope and unwraps the attributes
 * again, and isEmpty tells whether any field is set.
 */
package com.synevik.library.core.models.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HCUser private constructor(
    @SerializedName("company")
    var company: String?,
    @SerializedName("custom_data")
    var customData: Map<String, Any?>?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("firedTriggers")
    var firedTriggers: List<String>?,
    @SerializedName("first_seen")
    var firstSeen: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("referrer")
    var referrer: String?,
    @SerializedName("source")
    var source: String?,
    @SerializedName("user_id")
    var userId: String?,
    @SerializedName("blocked")
    var blocked: Boolean?,
) {

    /**
     * Only the six builder fields carry over; triggers, first seen, referrer and source start as
     * null and blocked as false, so a freshly built user is never blocked.
     */
    private constructor(builder: Builder) : this(
        company = builder.company,
        customData = builder.customData,
        email = builder.email,
        firedTriggers = null,
        firstSeen = null,
        name = builder.name,
        phone = builder.phone,
        referrer = null,
        source = null,
        userId = builder.userId,
        blocked = false,
    )

    /**
     * Read from the JSON key id and stays -1 until set, as in every built user; isEmpty and
     * toString ignore it.
     */
    @SerializedName("id")
    var serverId: Int = -1

    /**
     * Copies only the non-null name, email, phone and company of user onto this object; userId,
     * blocked and the remaining fields keep their values. Custom data is combined with user's keys
     * winning: {a=1, b=2} merged with {b=3} gives {a=1, b=3}, and a null current map simply takes
     * the new one. Returns this object, not a copy.
     */
    fun merge(user: HCUser): HCUser {
        user.name?.let { name = it }
        user.email?.let { email = it }
        user.phone?.let { phone = it }
        user.company?.let { company = it }
        user.customData?.let { newData ->
            customData = customData?.plus(newData) ?: newData
        }

        return this
    }

    /**
     * Passing an existing user pre-fills the builder from it; serverId, blocked, triggers and the
     * other server-side fields are not copied.
     */
    @Keep
    class Builder @JvmOverloads constructor(
        val user: HCUser? = null,
    ) {

        var company: String? = null
        var customData: Map<String, Any?>? = null
        var email: String? = null
        var name: String? = null
        var phone: String? = null
        var userId: String? = null

        init {
            user?.let {
                customData = it.customData
                email = it.email
                name = it.name
                phone = it.phone
                company = it.company
                userId = it.userId
            }
        }

        fun withCompany(value: String) = apply { this.company = value }

        /**
         * Unlike the other setters this accepts null, which clears any custom data copied from a
         * source user.
         */
        fun withCustomData(customData: Map<String, Any?>?) =
            apply { this.customData = customData }

        fun withEmail(value: String) = apply { this.email = value }

        fun withName(value: String) = apply { this.name = value }

        fun withPhone(value: String) = apply { this.phone = value }

        fun withUserId(value: String) = apply { this.userId = value }

        fun build() = HCUser(this)
    }

    /**
     * Builds the envelope with toHashMap and unwraps it again to reach the attributes map; the
     * type checks return null if either level is not a map, though toHashMap always nests maps
     * there.
     */
    fun getAttributesMap(): Map<String, Any?>? {
        val mapped = toHashMap()
        val data =
            if (mapped["data"] is Map<*, *>) mapped["data"] as Map<*, *> else null
        return if (data != null && data["attributes"] is Map<*, *>) data["attributes"] as Map<String, Any?>? else null
    }

    /**
     * Produces {data={attributes={...}, type=customer}}; user_id, name, email and company are
     * always present even when null, while phone and custom_data are left out when null.
     */
    private fun toHashMap(): HashMap<String, Any?> {
        val attributes = hashMapOf<String, Any?>()
        attributes["user_id"] = userId
        attributes["name"] = name
        attributes["email"] = email
        attributes["company"] = company
        phone?.let {
            attributes["phone"] = it
        }
        customData?.let {
            attributes["custom_data"] = it
        }
        val data = hashMapOf<String, Any?>()
        data["attributes"] = attributes
        data["type"] = "customer"
        val params = hashMapOf<String, Any?>()
        params["data"] = data

        return params
    }

    /**
     * Leaves out blocked and serverId.
     */
    override fun toString(): String {
        return "HCUser(company=$company, customData=$customData, email=$email, firedTriggers=$firedTriggers, firstSeen=$firstSeen, name=$name, phone=$phone, referrer=$referrer, source=$source, userId=$userId)"
    }

    /**
     * A blocked value of false counts as empty, so a user built from an empty Builder, with
     * blocked false, is empty; serverId is not checked.
     */
    fun isEmpty(): Boolean {
        return company == null &&
                email == null &&
                customData == null &&
                firedTriggers == null &&
                firstSeen == null &&
                name == null &&
                phone == null &&
                referrer == null &&
                source == null &&
                userId == null &&
                (blocked == null || blocked == false)
    }

    companion object {

        @JvmStatic
        fun createEmpty() = createEmpty2()

        /**
         * Removes name, email, phone and company from the caller's map, so data is changed in
         * place: {name=A, plan=pro} yields name A with custom data {plan=pro} and leaves
         * {plan=pro} behind. A non-String value under those keys makes the cast throw
         * ClassCastException. Custom data is always set, even to an empty map, so the result never
         * passes isEmpty.
         */
        internal fun fromMap(data: MutableMap<String, Any?>): HCUser {
            val name = data["name"] as String?
            data.remove("name")
            val email = data["email"] as String?
            data.remove("email")
            val phone = data["phone"] as String?
            data.remove("phone")
            val company = data["company"] as String?
            data.remove("company")
            // Whatever is left after removing the known fields becomes custom data
            val customData = HashMap<String, Any?>()
            for (key in data.keys) {
                customData[key] = data[key]
            }
            val hcUserBuilder = Builder()
            if (name != null) hcUserBuilder.withName(name)
            if (email != null) hcUserBuilder.withEmail(email)
            if (phone != null) hcUserBuilder.withPhone(phone)
            if (company != null) hcUserBuilder.withCompany(company)
            hcUserBuilder.withCustomData(customData)
            return hcUserBuilder.build()
        }

        /**
         * createEmpty delegates here, and the result passes isEmpty.
         */
        internal fun createEmpty2() = HCUser.Builder().build()
    }
}
