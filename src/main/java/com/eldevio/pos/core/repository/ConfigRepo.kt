/*
 * Reads the app's configuration documents (country, currency and onboarding data) from the
 * Firestore "config" collection and hands them to callers through SingleObjectListener callbacks.
 * Each public method goes through configDocument, which seeds a missing document from a JSON copy
 * bundled with the app before returning a snapshot. On success the whole document is serialised
 * back to JSON and stored in keyStore under a per-document key. Its top-level entries are then
 * turned into model objects, with each entry's map key copied into a field. Firestore errors keep
 * their status code in the RepositoryException; other errors become UNKNOWN.
 */
package com.eldevio.pos.core.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.gson.Gson
import com.google.gson.ToNumberPolicy
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.models.BizliOnboard
import com.eldevio.pos.core.models.CountryInfo
import com.eldevio.pos.core.models.CurrencyInfo
import com.eldevio.pos.core.repository.local.IKeyStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 *
 * A repository specifically designed to handle configuration data (countries, currencies, onboarding).
 * Every fetched document is also cached as JSON in the [keyStore].
 *
 * @param keyStore An instance of [IKeyStore] which is used to store key-value pairs.
 *
 * Example usage:
 * 1. getCountryInfo - Get the country information for a specific country code.
 * 2. getCurrencyInfo - Get the currency information for a specific currency code.
 * 3. getCurrencyList - Get a list of all currencies.
 * 4. getCountryList - Get a list of all countries.
 * 5. getBizliOnboard - Get the Bizli onboarding information.
 *
 * */
@Singleton
class ConfigRepo @Inject constructor(val keyStore: IKeyStore) {

    /**
     * The default Firestore instance, shared by every method here; every read and the seeding
     * write go through it.
     */
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * The config documents are the server's. Where it has none (there is no server here), the
     * copy shipped with the app, config/<name>.json among its Java resources, is stored in their
     * place and read back.
     */
    private fun configDocument(name: String): Task<DocumentSnapshot> {
        // One reference is used for the first read, the seeding write and the re-read, so all
        // three touch the same document.
        val document = db.collection("config").document(name)
        // The continuation runs once the first read completes, whether it succeeded or failed, and
        // chooses between passing that result through and seeding the document.
        return document.get().continueWithTask { task ->
            val shipped = ConfigRepo::class.java.getResource("/config/$name.json")
            // The original task is returned unchanged when the read failed, when the document
            // already exists, or when no bundled file exists for this name. A failed read
            // therefore reaches the caller's failure listener instead of being replaced by the
            // bundled copy.
            if (!task.isSuccessful || task.result.exists() || shipped == null) return@continueWithTask task
            // LONG_OR_DOUBLE makes whole numbers in the bundled JSON parse as Long and the rest as
            // Double. With Gson's default every number would become a Double, so a value such as 2
            // would be stored in Firestore as 2.0.
            val data = Gson().newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(shipped.readText(), Map::class.java)
            // The document is read again after the write, so callers receive a real snapshot of
            // the stored data. Because continueWithTask runs even when the write fails, that read
            // happens in either case, and its result is what the caller sees.
            document.set(data).continueWithTask { document.get() }
        }
    }

    /**
     * Looks up one entry of the countryInfo document. The document's top-level keys are country
     * codes, and each value is mapped to a CountryInfo.
     */
    fun getCountryInfo(
        countryCode: String,
        listener: SingleObjectListener<CountryInfo>
    ) {
        val collection = db.collection("config")
        configDocument("countryInfo").addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                // The whole document is cached before the code is checked, so the cache is
                // refreshed even when the requested code is missing.
                val json = Gson().toJson(snapshot.data)
                keyStore.putAsString("config_country_info", json)
                // Only a top-level key is matched. For a document shaped like {"KE": {...}, "US":
                // {...}}, "KE" succeeds and "ke" reports NOT_FOUND.
                if (snapshot.data!!.containsKey(countryCode)) {
                    val info = snapshot.get(countryCode, CountryInfo::class.java)
                    // The code exists only as the map key, not inside the value, so it is copied
                    // onto the object after mapping.
                    info!!.countryCode = countryCode
                    listener.onSuccess(info)
                } else {
                    listener.onFailure(
                        RepositoryException(
                            "Country code does not exist",
                            RepositoryException.Code.NOT_FOUND
                        )
                    )
                }
            } else {
                // An absent document is reported as NOT_FOUND rather than as an error from the
                // task.
                listener.onFailure(
                    RepositoryException(
                        "Country Info does not exist",
                        RepositoryException.Code.NOT_FOUND
                    )
                )
            }
        }.addOnFailureListener { e ->
            if (e is FirebaseFirestoreException) {
                // The Firestore status value is translated into the matching
                // RepositoryException.Code, so callers can tell cases such as permission or
                // network failures apart.
                listener.onFailure(
                    RepositoryException(
                        e.message ?: "Country Info does not exist",
                        RepositoryException.Code.fromValue(e.code.value())
                    )
                )
            } else {
                // Any other exception is reported as UNKNOWN, and the original exception is kept
                // as the cause.
                listener.onFailure(
                    RepositoryException(
                        (e.message ?: "Unknown error occurred"),
                        RepositoryException.Code.UNKNOWN,
                        e
                    )
                )
            }
        }
    }

    /**
     * Works the same way as getCountryInfo, but on the currencyInfo document, with each value
     * mapped to a CurrencyInfo.
     */
    fun getCurrencyInfo(
        currencyCode: String,
        listener: SingleObjectListener<CurrencyInfo>
    ) {
        val collection = db.collection("config")
        configDocument("currencyInfo").addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                val json = Gson().toJson(snapshot.data)
                // This cache key is shared with getCurrencyList, and whichever of the two runs
                // last decides what is stored.
                keyStore.putAsString("config_currency_info", json)
                if (snapshot.data!!.containsKey(currencyCode)) {
                    val info = snapshot.get(currencyCode, CurrencyInfo::class.java)
                    // The currency code comes from the map key, as in getCountryInfo.
                    info!!.isoCurrencyCode = currencyCode
                    listener.onSuccess(info)
                } else {
                    listener.onFailure(
                        RepositoryException(
                            "Currency code does not exist",
                            RepositoryException.Code.NOT_FOUND
                        )
                    )
                }
            } else {
                listener.onFailure(
                    RepositoryException(
                        "Country Info does not exist",
                        RepositoryException.Code.NOT_FOUND
                    )
                )
            }
        }.addOnFailureListener { e ->
            if (e is FirebaseFirestoreException) {
                listener.onFailure(
                    RepositoryException(
                        e.message ?: "Country Info does not exist",
                        RepositoryException.Code.fromValue(e.code.value())
                    )
                )
            } else {
                listener.onFailure(
                    RepositoryException(
                        (e.message ?: "Unknown error occurred"),
                        RepositoryException.Code.UNKNOWN,
                        e
                    )
                )
            }
        }
    }

    /**
     * Returns every currency in the currencyInfo document, not just one entry, and refreshes the
     * same cache entry as getCurrencyInfo.
     */
    fun getCurrencyList(callback: SingleObjectListener<List<CurrencyInfo>>) {

        val collection = db.collection("config")
        configDocument("currencyInfo").addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                val json = Gson().toJson(snapshot.data)

                keyStore.putAsString("config_currency_info", json)
                val details = mutableListOf<CurrencyInfo>()
                // Each top-level key produces one CurrencyInfo, in the order the document map
                // yields its keys. An existing document with no fields gives an empty list through
                // onSuccess.
                snapshot.data!!.keys.forEach {
                    val item = snapshot.get(it, CurrencyInfo::class.java)
                    item!!.isoCurrencyCode = it

                    details.add(item)
                }
                callback.onSuccess(details)
            } else {
                callback.onFailure(
                    RepositoryException(
                        "Country Info does not exist",
                        RepositoryException.Code.NOT_FOUND
                    )
                )
            }
        }.addOnFailureListener { e ->
            if (e is FirebaseFirestoreException) {
                callback.onFailure(
                    RepositoryException(
                        e.message ?: "Country Info does not exist",
                        RepositoryException.Code.fromValue(e.code.value())
                    )
                )
            } else {
                callback.onFailure(
                    RepositoryException(
                        (e.message ?: "Unknown error occurred"),
                        RepositoryException.Code.UNKNOWN,
                        e
                    )
                )
            }
        }

    }

    /**
     * Works like getCurrencyList, but on the countryInfo document, with the map keys copied into
     * countryCode.
     */
    fun getCountryList(callback: SingleObjectListener<List<CountryInfo>>) {

        val collection = db.collection("config")
        configDocument("countryInfo").addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                val json = Gson().toJson(snapshot.data)
                keyStore.putAsString("config_country_info", json)
                val details = mutableListOf<CountryInfo>()
                snapshot.data!!.keys.forEach {
                    val item = snapshot.get(it, CountryInfo::class.java)
                    item!!.countryCode = it

                    details.add(item)
                }
                callback.onSuccess(details)
            } else {
                callback.onFailure(
                    RepositoryException(
                        "Country Info does not exist",
                        RepositoryException.Code.NOT_FOUND
                    )
                )
            }
        }.addOnFailureListener { e ->
            if (e is FirebaseFirestoreException) {
                callback.onFailure(
                    RepositoryException(
                        e.message ?: "Country Info does not exist",
                        RepositoryException.Code.fromValue(e.code.value())
                    )
                )
            } else {
                callback.onFailure(
                    RepositoryException(
                        (e.message ?: "Unknown error occurred"),
                        RepositoryException.Code.UNKNOWN,
                        e
                    )
                )
            }
        }

    }

    /**
     * Reads the bizli_onboard document, whose top-level keys are treated as languages. It returns
     * one BizliOnboard per key and caches the document under its own key.
     */
    fun getBizliOnboard(callback: SingleObjectListener<List<BizliOnboard>>) {

        val collection = db.collection("config")
        configDocument("bizli_onboard").addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                val json = Gson().toJson(snapshot.data)
                keyStore.putAsString("config_bizli_onboard", json)
                val details = mutableListOf<BizliOnboard>()

                snapshot.data!!.keys.forEach {
                    val item = snapshot.get(it, BizliOnboard::class.java)
                    // The language comes from the map key, the same way codes do in the other list
                    // methods.
                    item!!.language = it

                    details.add(item)
                }
                callback.onSuccess(details)
            } else {
                callback.onFailure(
                    RepositoryException(
                        "bizli Onboard does not exist",
                        RepositoryException.Code.NOT_FOUND
                    )
                )
            }
        }.addOnFailureListener { e ->
            if (e is FirebaseFirestoreException) {
                callback.onFailure(
                    RepositoryException(
                        e.message ?: "bizliOnboard does not exist",
                        RepositoryException.Code.fromValue(e.code.value())
                    )
                )
            } else {
                callback.onFailure(
                    RepositoryException(
                        (e.message ?: "Unknown error occurred"),
                        RepositoryException.Code.UNKNOWN,
                        e
                    )
                )
            }
        }

    }

}
