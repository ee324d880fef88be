package com.eldevio.pos.core.repository

import com.google.firebase.firestore.QuerySnapshot
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.pos.core.services.IBusinessContext
import javax.inject.Inject
import javax.inject.Singleton

/** * A repository specifically designed to handle initialization data.
 * This repository provides methods to initialize and clean up different repositories.
 * It ensures that the initialization is only done once for a given user or business.
 *
 * When making any changes make sure to follow the same rules and update accordingly.
 * The below cases need to be updated accordingly
 * 1. When any initialization changes
 * 2. When any new repo is added.
 */

@Singleton
class InitRepo @Inject constructor(
    val businessRepo: BusinessRepo,
    val userRepo: UserRepo,
    val businessContext: IBusinessContext,
    val productRepo: ProductRepo,
    val businessUserRepo: BusinessUserRepo,
    val saleRepo: SaleRepo,
    val receiptRepo: ReceiptRepo,
    val expenseRepo: ExpenseRepo,
    val staffRepo: StaffRepo,
    val staffRepoV2: StaffRepoV2
) {

    /**
     * Both initBusiness and initBusinessPos use this one id. Whichever runs first for an id makes
     * the other return early for that same id.
     */
    private var lastInitializedUserId: String? = null
    private var lastInitializedBusinessId: String? = null

    /** Initializes the user with the given [userId] if it has not been initialized yet.
     * Sets up the listener for business information associated with the user.
     *
     * @param userId The unique identifier of the user to be initialized.
     */
    fun initUser(userId: String) {
        // Repeated calls for the same user do nothing, so listeners are not attached twice.
        if (lastInitializedUserId == userId) return

        // An empty or null previous id means nothing was started, so cleanup is skipped. Switching
        // users also tears down the business state through cleanup().
        if (!lastInitializedUserId.isNullOrEmpty()) {
            cleanup()
        }
        // The id is recorded before the listener starts, so a re-entrant call with the same id
        // returns early.
        lastInitializedUserId = userId
        userRepo.setupUserBusinessListener(userId)
    }

    /** Initializes the business with the given [businessId] if it has not been initialized yet.
     * Sets up the listeners and loads the necessary data for the business.
     *
     * @param businessId The unique identifier of the business to be initialized.
     */
    fun initBusiness(businessId: String) {
        if (lastInitializedBusinessId == businessId) return

        // Listeners for the previous business are stopped before the new ones start, so no repo
        // serves two businesses at once.
        if (!lastInitializedBusinessId.isNullOrEmpty()) {
            cleanUpBusiness()
        }
        lastInitializedBusinessId = businessId
        businessRepo.startBusinessListener(businessId)
        businessRepo.setLastSeenAppId(businessId, "xbe")
        productRepo.initializeListeners(businessId)
        businessUserRepo.setupListeners(businessId)
        saleRepo.setupListeners(businessId)
        receiptRepo.setupListeners(businessId, SalesListenerOptions(false))
        expenseRepo.setupTodayExpensesListener(businessId)
        staffRepo.setUpStaffLiveData(businessId)
    }

    /** Initializes the POS (Point of Sale) business with the given [businessId] if it has not been initialized yet.
     * Sets up the necessary listeners for POS functionality.
     *
     * @param businessId The unique identifier of the business for POS initialization.
     */
    fun initBusinessPos(businessId: String) {
        if (lastInitializedBusinessId == businessId) return

        // Only the business listener and staff V2 are released here, matching the single listener
        // this method starts.
        if (!lastInitializedBusinessId.isNullOrEmpty()) {
            cleanUpPos()
        }
        lastInitializedBusinessId = businessId
        businessRepo.startBusinessListener(businessId)
    }

    /** Initializes the staff management for the given [businessId].
     * Sets up a listener to retrieve the list of staff members for the business.
     *
     * @param businessId The unique identifier of the business for staff initialization.
     * @param listener Optional listener to handle the retrieval of staff data.
     */
    fun initStaff(businessId: String, listener: SingleObjectListener<QuerySnapshot>?) {

        // Not guarded by lastInitializedBusinessId, so every call reaches startStaffListener. It
        // is stopped only through cleanUpStaff in cleanUpBusiness or cleanUpPos.
        staffRepoV2.startStaffListener(businessId, listener)
    }

    /** Cleans up the resources and listeners associated with both user and business.
     * This method is called before switching to a different user or business.
     */
    fun cleanup() {
        // Business state is released first, while the user repo is still set up, then the user id
        // and user listener are cleared.
        cleanUpBusiness()
        lastInitializedUserId = null
        userRepo.cleanUp()
    }


    /** Cleans up the resources and listeners associated with the current business.
     * This method is called before switching to a different business.
     */
     fun cleanUpBusiness() {
        // Clearing the id lets a later initBusiness or initBusinessPos for the same business start
        // again instead of returning early.
        lastInitializedBusinessId = null
        businessRepo.cleanUp()
        productRepo.cleanUp()
        saleRepo.cleanUp()
        businessUserRepo.cleanUp()
        receiptRepo.cleanUp()
        expenseRepo.cleanUp()
        staffRepo.cleanUp()
        staffRepoV2.cleanUpStaff()
    }

    /** Cleans up the resources and listeners associated with the current business in the POS module.
     * This method is called before switching to a different POS business.
     */
    fun cleanUpPos() {
        lastInitializedBusinessId = null
        businessRepo.cleanUp()
        staffRepoV2.cleanUpStaff()
    }


}
