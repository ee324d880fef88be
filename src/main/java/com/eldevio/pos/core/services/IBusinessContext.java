package com.eldevio.pos.core.services;

/**
 * Interface defining the contract for the BusinessContext.
 */
public interface IBusinessContext {
    /**
     * Get the currently selected business ID.
     * Returns null if no business is selected.
     */
    String getBusinessId();

    /**
     * Set the currently selected business ID.
     */
    void setBusinessId(String businessId);

    /**
     * Check if a business is currently selected.
     */
    boolean hasBusinessId();

    /**
     * Clear the selected business ID.
     */
    void clearBusinessId();
}
