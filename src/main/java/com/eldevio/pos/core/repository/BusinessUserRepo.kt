/*
 * Keeps the signed-in user's per-business record in Firestore and mirrors its receipt prefix,
 * receipt count and purchase count into the local key store, so new receipt and purchase numbers
 * can be built without a network round trip. setupListeners watches the record, copies each server
 * snapshot into the key store and publishes it through businessUserLiveData; if the record is
 * missing it is created once from local values and any earlier per-user backup. cleanUp must run
 * before switching business, since only the stored registration is ever removed. The increment
 * methods bump the server field atomically and the local copy by one separately, and the next
 * snapshot overwrites the local copy with the server value.
 */
package com.eldevio.pos.core.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.BusinessUser
import com.eldevio.pos.core.models.BusinessUserPartial
import com.eldevio.pos.core.models.User
import com.eldevio.pos.core.repository.local.IKeyStore
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.ClassUtil
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max

@Singleton
class BusinessUserRepo
@Inject constructor(var businessRepo: BusinessRepo, var userRepo: UserRepo, var firestoreHelper: FirestoreHelper, var serverTimeService: ServerTimeService, var keyStore: IKeyStore) {
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    val auth: FirebaseAuth
    private var businessUserListenerRegistration: ListenerRegistration? = null
    var businessUserLiveData: MutableLiveData<BusinessUser> = MutableLiveData()
    var logTag = "BusinessUserRepo"
    var lastInitializedBusinessId: String? = null
    private val ALLOWED_CHARACTERS = "abcdefghijklmnopqrstuvwxyz";

    init {
        auth = FirebaseAuth.getInstance()
    }

    // Builds a string of the given length from the 26 lowercase letters; used only as a fallback
    // two-letter prefix.
    private fun getRandomString(sizeOfRandomString: Int): String {
        val random = Random()
        val sb = StringBuilder(sizeOfRandomString)
        for (i in 0 until sizeOfRandomString)
            sb.append(ALLOWED_CHARACTERS[random.nextInt(ALLOWED_CHARACTERS.length)])
        return sb.toString()
    }

    // Takes the first character of each space-separated word of the display name, e.g. "Alpha
    // Beta" gives "AB". Empty pieces from repeated spaces add nothing. The result is used only if
    // it is letters only and at least two long, so a one-word name or one whose initials include a
    // digit falls back to two random letters. Requires a signed-in user.
    fun getReceiptPrefixFromName(): String {
        val user = auth.currentUser!!
        if (user.displayName != null) {
            var lastName = user.displayName!!.trim { it <= ' ' }.split(" ").map {
                if (it.isNotEmpty())
                    it.get(0)
                else ""
            }.joinToString("")
            if (lastName.matches("[a-zA-Z]+".toRegex()) && lastName.length >= 2) {
                return lastName.uppercase(Locale.ROOT)
            }
        }
        return getRandomString(2).uppercase(Locale.ROOT)
    }

    // Runs only from the snapshot listener when the business user document is absent; it writes
    // the document, which fires the listener again with an existing snapshot.
    private fun createBusinessUserIfNotExists(businessId: String) {
        val user = FirebaseAuth.getInstance().currentUser!!
        firestoreHelper.getBusinessUserRef(businessId, user.uid).get().addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot == null || !documentSnapshot.exists()) {
                val docRef = documentSnapshot!!.reference

                // Reads an earlier per-user backup of this business's receipt numbering so that a
                // recreated record does not restart numbering.
                db.collection("users").document(user.uid).collection("business").document(businessId).get().addOnSuccessListener { prevReceiptSnapshot ->


                    var receiptPrefix = getReceiptPrefixFromName()
                    var receiptCount = getReceiptCount(businessId)
                    var purchaseCount = getPurchaseCount(businessId)

                    if (prevReceiptSnapshot.exists()) {
                        // Receipt Count was used before, backup receipt count, prefix
                        receiptPrefix = prevReceiptSnapshot.getString("pt") ?: receiptPrefix
                        // The larger count wins, e.g. local 5 and stored 12 give 12, so numbers
                        // already issued are not reused; a stored prefix replaces the name-derived
                        // one, and the purchase count comes from the key store only.
                        receiptCount = max((prevReceiptSnapshot.getLong("pn") ?: 0), receiptCount)
                    }

                    val businessUser = BusinessUser();
                    businessUser.id = user.uid
                    businessUser.name = user.displayName
                    businessUser.displayName = user.displayName
                    businessUser.email = user.email
                    businessUser.phoneNumber = user.phoneNumber
                    businessUser.receiptPrefix = receiptPrefix
                    businessUser.receiptCount = receiptCount
                    businessUser.purchaseCount = purchaseCount
                    businessUser.createdTime = serverTimeService.timeInMillis
                    businessUser.visitTime = serverTimeService.timeInMillis
                    businessUser.updateTime = serverTimeService.timeInMillis

                    // Merge keeps any fields written to the document in the meantime; the key
                    // store is then aligned with the values just written.
                    docRef!!.set(businessUser, SetOptions.merge())
                    updateReceiptPrefix(businessId, receiptPrefix)
                    updateReceiptCount(businessId, receiptCount)
                    updatePurchaseCount(businessId, purchaseCount)

                }
            }
        }.addOnFailureListener {

        }
    }

    // Observers of the old LiveData receive null and then no further updates, so callers must
    // observe businessUserLiveData again after setupListeners. Setting the value must happen on
    // the main thread.
    internal fun cleanUp() {
        if (businessUserListenerRegistration != null) {
            businessUserListenerRegistration!!.remove()
        }
        businessUserListenerRegistration = null
        businessUserLiveData.value = null
        businessUserLiveData = MutableLiveData()
    }

    internal fun setupListeners(businessId: String) {
        val user = auth.currentUser!!
        // Replaces any earlier registration handle without removing it, so call cleanUp first.
        businessUserListenerRegistration = firestoreHelper.getBusinessUserRef(businessId, user.uid).addSnapshotListener { documentSnapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
            if (e != null) {
                Log.e(logTag, "Error occurred in snapshot listener", e)
                e.printStackTrace()
                println("Error occurred in snapshot listener")
                return@addSnapshotListener
            }

            // Server values overwrite the local key store on every snapshot, making the document
            // the source of truth for numbering; the LiveData is updated only after the key store,
            // so observers read numbers consistent with the published user.
            if (documentSnapshot != null && documentSnapshot.exists()) {
                var businessUser = documentSnapshot.toObject(BusinessUser::class.java)!!
                updateReceiptCount(businessId, businessUser.receiptCount)
                updateReceiptPrefix(businessId, businessUser.receiptPrefix)
                updatePurchaseCount(businessId, businessUser.purchaseCount)
                businessUserLiveData.value = businessUser
            } else {
                createBusinessUserIfNotExists(businessId)
            }
        }
    }

    // Reads an existing business user and fills a partial with the visit time and the larger of
    // the stored and local receipt counts; nothing happens when the document does not exist.
    fun setupBusinessUser(userId: String, businessId: String) {
        firestoreHelper.getBusinessUserRef(businessId, userId)
                .get()
                .addOnSuccessListener { task: DocumentSnapshot ->
                    if (task.exists()) {
                        //BusinessUser exists, no need to create BusinessUser;
                        val businessUser = task.toObject(BusinessUser::class.java)!!
                        val businessUserPartial = BusinessUserPartial()
                        businessUserPartial.withUser(userId)
                        businessUserPartial.withBusiness(businessId)
                        businessUserPartial.setVisitTime(serverTimeService.timeInMillis)
                        businessUserPartial.setReceiptCount(max(businessUser.receiptCount, getReceiptCount(businessId)))

                    }
                }
    }

    // An empty or null result yields an empty list rather than a failure; every document is mapped
    // to BusinessUser. Firestore errors keep their status code in the RepositoryException, while
    // other exceptions become UNKNOWN with the cause attached.
    fun getBusinessUserList(businessId: String, listener: SingleObjectListener<List<BusinessUser?>?>) {
        firestoreHelper.getBusinessUsersRef(businessId)
                .get()
                .addOnSuccessListener { task ->
                    if (task == null || task.documents.isEmpty()) {
                        listener.onSuccess(ArrayList())
                    } else {
                        val businessUsersList = ArrayList<BusinessUser>()
                        for (documentSnapshot in task.documents) {
                            val businessUser = documentSnapshot.toObject(BusinessUser::class.java)!!
                            businessUsersList.add(businessUser)
                        }
                        listener.onSuccess(businessUsersList)
                    }
                }
                .addOnFailureListener { e: Exception ->
                    if (e is FirebaseFirestoreException) {
                        listener.onFailure(RepositoryException(e.message
                                ?: "Unknown error occurred",
                                RepositoryException.Code.fromValue(e.code.value())))
                    } else {
                        listener.onFailure(RepositoryException(e.message ?: "Unknown error occurred",
                                RepositoryException.Code.UNKNOWN, e))
                    }
                }
    }

    // Callable with index syntax, repo[businessId, userId, listener]; a missing document is
    // reported as NOT_FOUND.
    operator fun get(businessId: String, userId: String, listener: SingleObjectListener<BusinessUser?>) {
        firestoreHelper.getBusinessUserRef(businessId, userId)
                .get()
                .addOnSuccessListener { task ->
                    if (task.exists()) {
                        val businessUser = task.toObject(BusinessUser::class.java)
                        listener.onSuccess(businessUser!!)
                    } else {
                        listener.onFailure(RepositoryException("BusinessUser does not exist", RepositoryException.Code.NOT_FOUND))
                    }
                }
                .addOnFailureListener { task: Exception ->
                    if (task is FirebaseFirestoreException) {
                        listener.onFailure(RepositoryException(task.message
                                ?: "Unknown error occurred", RepositoryException.Code.fromValue(task.code.value())))
                    } else {
                        listener.onFailure(RepositoryException(task.message ?: "Unknown error occurred", RepositoryException.Code.UNKNOWN, task))
                    }
                }
    }


    // Writes only when validation passes; otherwise neither callback is invoked. set replaces the
    // whole users document keyed by oId.
    fun createUser(user: User, listener: OnWriteListener) {
        if (user.validate().isValid) {
            db.collection("users").document(user.oId).set(user)
                    .addOnSuccessListener { listener.onOnlineSuccess() }
                    .addOnFailureListener { e: Exception ->
                        if (e is FirebaseFirestoreException) {
                            listener.onOnlineFailure(RepositoryException(e.message
                                    ?: "Unknown error occurred", e))
                        } else {
                            listener.onOnlineFailure(RepositoryException(e.message
                                    ?: "Unknown error occurred", RepositoryException.Code.UNKNOWN, e))
                        }
                    }
        }
    }

    // Same write as createUser: a full replace of the users document, so fields absent from user
    // are removed.
    fun updateUser(user: User, listener: OnWriteListener) {
        if (user.validate().isValid) {
            db.collection("users").document(user.oId).set(user)
                    .addOnSuccessListener { listener.onOnlineSuccess() }
                    .addOnFailureListener { e: Exception ->
                        if (e is FirebaseFirestoreException) {
                            listener.onOnlineFailure(RepositoryException(e.message
                                    ?: "Unknown error occurred", e))
                        } else {
                            listener.onOnlineFailure(RepositoryException(e.message
                                    ?: "Unknown error occurred", RepositoryException.Code.UNKNOWN, e))
                        }
                    }
        }
    }

    // The server increment is atomic, so concurrent devices cannot lose counts, while the local
    // count is raised by one independently, e.g. 7 becomes 8, and is corrected by the next
    // snapshot.
    fun incrementReceiptNumber(businessId: String) {
        val user = auth.currentUser!!
        val classUtil = ClassUtil()
        val propertyName = BusinessUser::receiptCount
        println(BusinessUser::class.java.toString())
        for (field in BusinessUser::class.java.declaredFields) {
            println(field.name)
        }
        // Firestore key is resolved from the model field's mapping
        val fieldName = classUtil.propertyFromField(BusinessUser::class.java.getDeclaredField(propertyName.name))
        firestoreHelper.getBusinessUserRef(
                businessId,
                user.uid).update(mutableMapOf(Pair(fieldName, FieldValue.increment(1L))))
        updateReceiptCount(businessId, getReceiptCount(businessId) + 1)
    }


    // Key store key is businessId plus "_ReceiptPrefixCount"; an absent value counts as 0.
    fun getReceiptCount(businessId: String): Long {
        return keyStore!!.getAsLong(businessId + "_ReceiptPrefixCount") ?: 0
    }

    // Derives and caches a prefix on first use, so later calls return the same prefix even if the
    // display name changes.
    fun getReceiptPrefix(businessId: String): String {
        return keyStore!!.getAsString(businessId + "_ReceiptPrefix") ?: getReceiptPrefixFromName().also { updateReceiptPrefix(businessId, it) }
    }

    fun updateReceiptCount(businessId: String, count: Long) {
        keyStore!!.putAsLong(businessId + "_ReceiptPrefixCount", count)
    }

    fun updateReceiptPrefix(businessId: String, receiptPrefix: String) {
        keyStore!!.putAsString(businessId + "_ReceiptPrefix", receiptPrefix);
    }

    // Merges the prefix, count and a server timestamp under "ts" into the document, then mirrors
    // prefix and count locally without waiting for the write.
    fun updateReceiptPrefixAndCount(businessId: String, prefix: String, count: Long) {
        val firebaseUser = FirebaseAuth.getInstance().currentUser!!
        firestoreHelper.getBusinessUserRef(businessId, firebaseUser.uid).set(
                mutableMapOf(Pair(BusinessUser::receiptPrefix.name, prefix),
                        Pair(BusinessUser::receiptCount.name, count),
                        Pair("ts", FieldValue.serverTimestamp())), SetOptions.merge())
        updateReceiptPrefix(businessId, prefix)
        updateReceiptCount(businessId, count)
    }


    // Previews the next number without consuming it, e.g. prefix "AB" and count 41 give "AB-42";
    // callers must call incrementReceiptNumber after issuing it or the same number is returned
    // again.
    fun getNewReceiptNumber(businessId: String): String {
        return getReceiptPrefix(businessId) + "-" + (getReceiptCount(businessId) + 1)
    }


    // Stored separately from the receipt count under businessId plus "_PurchasePrefixCount";
    // absent means 0.
    fun getPurchaseCount(businessId: String): Long {
        return keyStore!!.getAsLong(businessId + "_PurchasePrefixCount") ?: 0
    }

    fun updatePurchaseCount(businessId: String, count: Long) {
        keyStore!!.putAsLong(businessId + "_PurchasePrefixCount", count)
    }


    // Mirrors incrementReceiptNumber for purchases: atomic server increment of the purchaseCount
    // field plus a local increment by one.
    fun incrementPurchaseNumber(businessId: String) {
        val user = auth.currentUser!!
        val classUtil = ClassUtil()
        val propertyName = BusinessUser::purchaseCount
        println(BusinessUser::class.java.toString())
        for (field in BusinessUser::class.java.declaredFields) {
            println(field.name)
        }
        // Firestore key is resolved from the model field's mapping
        val fieldName = classUtil.propertyFromField(BusinessUser::class.java.getDeclaredField(propertyName.name))
        firestoreHelper.getBusinessUserRef(
                businessId,
                user.uid).update(mutableMapOf(Pair(fieldName, FieldValue.increment(1L))))
        updatePurchaseCount(businessId, getPurchaseCount(businessId) + 1)
    }


    // Shares the receipt prefix but counts from the purchase count, e.g. prefix "AB" and purchase
    // count 3 give "AB-4".
    fun getNewPurchaseNumber(businessId: String): String {
        return getReceiptPrefix(businessId) + "-" + (getPurchaseCount(businessId) + 1)
    }
}
