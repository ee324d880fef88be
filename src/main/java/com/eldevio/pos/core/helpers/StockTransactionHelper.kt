/*
 * Turns the difference between two states of a sale into stock transaction records.
 * compareStateAndAddActivity first refreshes each previous item's remaining stock from the product
 * repository's map and indexes previous items by id. It then builds one record per tracked current
 * item whose quantity changed, then one per tracked previous item missing from the current state.
 * Records come from getActivityFraction or getActivityUnit, depending on whether the item's
 * quantity is fractional, and both need a signed-in Firebase user. The list is returned, not
 * saved, here.
 */
package com.eldevio.pos.core.helpers

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.models.VariantStockTransaction
import com.eldevio.pos.core.repository.ProductRepo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StockTransactionHelper @Inject constructor(val productRepo: ProductRepo) {

    /**
     * Builds a record for a fractional quantity change, storing before, after and change as
     * doubles plus a rounded integer delta; any action other than "add" (case-insensitive) is
     * marked as removal.
     */
    private fun getActivityFraction(before: Double,
                            after: Double,
                            change: Double,
                            variantId: String,
                            action: String,
                            itemId: String,
                            billId: String,
                            billName: String): VariantStockTransaction {
        // Scale for delta: a change of -0.25 gives Math.rint(-250.0), so -250.
        val multiplier = 1000
        val transaction = VariantStockTransaction()
        transaction.itemId = itemId
        transaction.setId()
        transaction.nf = after
        transaction.of = before
        transaction.cf = change
        // Requires a signed-in Firebase user; the !! throws when currentUser is null.
        transaction.by = FirebaseAuth.getInstance().currentUser!!.uid
        transaction.d = Timestamp.now()
        transaction.isE = true
        transaction.f = true
        transaction.i = billId
        transaction.b = billName
        // Fractional change stored as a whole number of thousandths
        transaction.delta = Math.rint(multiplier * change).toLong()
        if (action.equals("add", ignoreCase = true)) {
            transaction.isA = true
        } else {
            transaction.isRm = true
        }
        transaction.oId = variantId
        return transaction
    }

    /**
     * Same record shape as getActivityFraction but with integer before, after and change, and no
     * delta set.
     */
    private fun getActivityUnit(before: Int, after: Int, change: Int, variantId: String, action: String,
                        itemId: String, billId: String, billName: String): VariantStockTransaction {
        val transaction = VariantStockTransaction()
        transaction.itemId = itemId
        transaction.setId()
        transaction.nu = after
        transaction.cu = change
        transaction.ou = before
        transaction.by = FirebaseAuth.getInstance().currentUser!!.uid
        transaction.d = Timestamp.now()
        transaction.isE = true
        transaction.f = false
        transaction.i = billId
        transaction.b = billName
        if (action.equals("add", ignoreCase = true)) {
            transaction.isA = true
        } else {
            transaction.isRm = true
        }
        transaction.oId = variantId
        return transaction
    }


    fun compareStateAndAddActivity(prevState: SaleState, currState: SaleState, invoiceId: String, invoiceNumber: String): List<VariantStockTransaction> {
        val activity: MutableList<VariantStockTransaction> = ArrayList<VariantStockTransaction>()
        val map: MutableMap<String, SaleItem> = LinkedHashMap<String, SaleItem>()

        val productMap = productRepo.productMap

        // Refreshes stock on previous items and indexes them by id, with a repeated id keeping the
        // last item. The map holds the same objects, so later updates to prevState items show
        // through it. Items whose product is not in productMap keep their own remainingStock.
        for (item in prevState.items) {
            val product = productMap[item.itemId]
            product?.let {
                val stock = if(product.isSoldInFraction) {
                    it.fractions[item.variantId]?.toString()?.toDouble()
                       ?: item.remainingStock
                }  else {
                    it.stocks[item.variantId]?.toString()?.toDouble()
                       ?: item.remainingStock ?: 0.0
                }
                item.remainingStock = stock
            }
            map[item.id] = item
        }


        for (item in currState.items) {
            // Untracked items produce no record.
            if (item.isTrackStock) {
                val product = productMap[item.itemId]
                product?.let { productItem ->
                    val stock =  if(productItem.isSoldInFraction) {
                        productItem.fractions[item.variantId]?.toString()?.toDouble()
                            ?: item.remainingStock
                    } else {
                        productItem.stocks[item.variantId]?.toString()?.toDouble()
                            ?: item.remainingStock
                    }
                    item.remainingStock = stock
                }
                if (item.isQtyAFraction) {

                    val before = item.remainingStock ?: 0.0
                    // Items absent from the previous state count as previous quantity 0, so a new
                    // item of 1.5 gives change -1.5 and action "remove".
                    val prevQty = map[item.id]?.quantity ?: 0.0

                    if (item.quantity != prevQty) {
                        // A positive change means quantity went down and stock goes back: for prev
                        // 2.0 and now 0.5 with stock 10, change 1.5 gives after 11.5 and "add".
                        val quantity = prevQty - item.quantity

                        activity.add(getActivityFraction(before,
                                before + quantity,
                                quantity,
                                item.variantId,
                                if (quantity > 0) "add" else "remove",
                                item.itemId,
                                invoiceId,
                                invoiceNumber))
                    }
                } else {
                    // Stock and quantities are truncated to Int before comparing, so 2.4 to 2.7
                    // yields no record, while 3 to 1 with stock 8 gives change 2, after 10, "add".
                    val before = (item.remainingStock ?: 0.0).toInt()
                    val prevQty = (map[item.id]?.quantity ?: 0.0).toInt()
                    val quantity = prevQty - item.quantity.toInt()
                    if (item.quantity.toInt() != prevQty) {
                        activity.add(getActivityUnit(before,
                                before + quantity,
                                quantity,
                                item.variantId,
                                if (quantity > 0) "add" else "remove",
                                item.itemId,
                                invoiceId,
                                invoiceNumber))
                    }
                }
            }
        }


        // Items dropped from the current state return their whole previous quantity to stock.
        for (item in prevState.items) {
            if (item.isTrackStock) {
                val product = productMap[item.itemId]

                product?.let {
                    val stock = if(product.isSoldInFraction) {
                        it.fractions[item.variantId]?.toString()?.toDouble()
                            ?: item.remainingStock
                    } else {
                        it.stocks[item.variantId]?.toString()?.toDouble()
                           ?: item.remainingStock
                    }
                    item.remainingStock = stock
                }
                // Matching is by id only; a change of variant under the same id is handled by the
                // second loop, not here.
                val itemExist = currState.items.filter { it.id == item.id }
                if (itemExist.isEmpty()) {
                    if (item.isQtyAFraction) {
                        val before = item.remainingStock?: 0.0
                        val quantity = (map[item.id]?.quantity ?: 0.0) - 0.0
                        // A removed item with quantity 0 still gives a record, marked "remove",
                        // since the action test is quantity > 0.
                        activity.add(getActivityFraction(before, before + quantity, quantity, item.variantId, if (quantity > 0) "add" else "remove", item.itemId, invoiceId, invoiceNumber))
                    } else {
                        val before = (item.remainingStock ?: 0.0).toInt()
                        // The previous quantity is truncated, so 2.9 becomes 2 and stock 5 goes to
                        // 7.
                        val quantity = item.quantity.toInt()
                        activity.add(getActivityUnit(before, before + quantity, quantity, item.variantId, if (quantity > 0) "add" else "remove", item.itemId, invoiceId, invoiceNumber))
                    }
                }
            }
        }
        return activity
    }
}
