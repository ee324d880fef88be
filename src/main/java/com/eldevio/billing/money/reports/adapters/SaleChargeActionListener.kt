/*
 * Callbacks for removing a charge, discount or tax from a sale, identified by string id.
 */
package com.eldevio.billing.money.reports.adapters

interface SaleChargeActionListener {
  fun onRemoveCharge(chargeId: String)

  fun onRemoveDiscount(discountId: String)

  fun onRemoveTax(taxId: String)
}
