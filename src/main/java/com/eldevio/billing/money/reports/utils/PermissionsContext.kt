/*
 * Answers staff permission checks for one business and user pair, using a JSON StaffPermission and
 * an owner flag kept in the injected key store. getPermissions parses and caches the permissions
 * of one pair at a time. Each can* check calls it first and returns true when nothing is stored.
 * Otherwise an owner gets true, and anyone else gets the matching flag. setCurrentUserPermissions
 * fills both the cache and the store, and setIsOwner writes the flag that getIsOwner reads.
 */
package com.eldevio.billing.money.reports.utils

import com.google.gson.Gson
import com.eldevio.pos.core.models.StaffPermission
import com.eldevio.pos.core.repository.local.IKeyStore

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionsContext @Inject constructor(private val keyStore: IKeyStore) {
    /**
     * Holds the last parsed permissions and is valid only for the pair named by cacheKey; the two
     * are always replaced together.
     */
    private var permissionsCache: StaffPermission? = null
    // the business and user the cache holds (a switch of business keeps the process and this singleton)
    private var cacheKey: String? = null

    /**
     * Returns the cached object when it belongs to the same pair; otherwise reads the stored JSON
     * and parses it, returning null when nothing or an empty string is stored.
     */
    fun getPermissions(businessId: String, userId: String): StaffPermission? {
        val key = "BUSINESS_USER_PERMISSION_" + businessId + "_" + userId
        // A null cache never counts as a hit, so a pair with nothing stored re-reads the key store
        // on every call.
        if (permissionsCache != null && key == cacheKey) return permissionsCache
        // Cleared before the read so that a missing entry for the new pair cannot leave the
        // previous pair's permissions in place.
        permissionsCache = null
        cacheKey = key

        val permissionsJson = keyStore.getAsString(key)
        if (!permissionsJson.isNullOrEmpty()) {
            permissionsCache = Gson().fromJson(permissionsJson, StaffPermission::class.java)
        }
        return permissionsCache
    }

    // ---------- Billing ----------
    fun canCreateReceipts(businessId: String, userId: String): Boolean {
        // With no stored permissions the check returns true before the owner flag is read. With
        // permissions present, an owner gets true whatever the flags say, and a null or false flag
        // gives false. Every check below follows the same order.
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.invoiceCreate == true
    }

    fun canViewReceipts(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.invoiceView == true
    }

    fun canDeleteReceipts(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        // Deletion is gated by the plain invoice flag, not by invoiceCreate or invoiceView.
        return if (getIsOwner(businessId, userId)) true else p.invoice == true
    }

    fun canAddDiscount(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.discount == true
    }

    fun canAddTax(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.saleTax == true
    }

    fun canGiveCredit(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.saleCredit == true
    }

    // ---------- Items ----------
    fun canViewInventory(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.itemView == true
    }

    fun canAddItem(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.itemCreate == true
    }

    fun canEditItem(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.itemEdit == true
    }

    fun canDeleteItem(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        // As with receipts, item deletion reads the plain item flag.
        return if (getIsOwner(businessId, userId)) true else p.item == true
    }

    // ---------- Reports / Staff ----------
    fun canViewReports(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.report == true
    }

    fun canManageStaff(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.staff == true
    }

    // ---------- Expenses ----------
    fun canAddExpense(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.expenseAdd == true
    }

    fun canDeleteExpense(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.expense == true
    }

    // ---------- Business settings ----------
    fun canEditBusinessAccount(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.business == true
    }

    fun canEditBusinessSettings(businessId: String, userId: String): Boolean {
        val p = getPermissions(businessId, userId) ?: return true
        return if (getIsOwner(businessId, userId)) true else p.bSettings == true
    }

    // ---------- persistence ----------
    fun setCurrentUserPermissions(permissions: StaffPermission, businessId: String, userId: String) {
        // Filling the cache and its key here lets the next getPermissions for this pair return
        // this object without reading or parsing.
        permissionsCache = permissions
        cacheKey = "BUSINESS_USER_PERMISSION_" + businessId + "_" + userId
        // The key matches the one getPermissions builds, so a later cold load reads this JSON.
        keyStore.putAsString(
            "BUSINESS_USER_PERMISSION_" + businessId + "_" + userId,
            Gson().toJson(permissions)
        )
    }

    /**
     * Read from the key store on every check and never cached; an unset flag counts as not owner.
     */
    private fun getIsOwner(businessId: String, userId: String): Boolean {
        return keyStore.getAsBoolean(
            "BUSINESS_USER_TYPE_" + businessId + "_" + userId,
            false
        )
    }

    /**
     * Uses a separate key prefix from the permissions, so setting it leaves the permission cache
     * untouched.
     */
    fun setIsOwner(businessId: String, userId: String, isOwner: Boolean) {
        keyStore.putAsBoolean(
            "BUSINESS_USER_TYPE_" + businessId + "_" + userId,
            isOwner
        )
    }
}
