package com.eldevio.pos.core.services

/**
 * Interface defining the contract for the BusinessContext.
 */
interface IBusinessContext {
    /**
     * Get the currently selected business ID.
     * Returns null if no business is selected.
     */
    fun getBusinessId(): String?

    /**
     * Set the currently selected business ID.
     */
    fun setBusinessId(businessId: String?)

    /**
     * Check if a business is currently selected.
     */
    fun hasBusinessId(): Boolean

    /**
     * Clear the selected business ID.
     */
    fun clearBusinessId()
}
