/*
 * Keeps one mutable Sale in a LiveData supplied by the subclass and applies each cart edit to its
 * state in place. Each edit reads the current value with a non-null assertion, mutates sale.state,
 * usually calls updateTotals, and then assigns the same Sale back so observers are notified.
 * Subclasses also supply the product map that the stock checks look variants up in. A sale must
 * exist before any edit. After clearSale the value is null, and each editing method throws until a
 * new Sale is set.
 */
package com.eldevio.pos.core.state

import androidx.lifecycle.MutableLiveData
import com.eldevio.pos.core.models.Event
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.ProductVariant
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleTax
import kotlin.math.floor

abstract class BaseSaleStore {

    /**
     * Receives the variant uId after each addOneItem call, whether or not the quantity changed.
     */
    private val itemUpdateStream = MutableLiveData<String>()
    /**
     * Set to Event(true) whenever a requested quantity is clamped to the available stock.
     */
    private val showNoStockToastEvent = MutableLiveData<Event<Boolean>>()

    abstract fun getItemsMap(): Map<String, Product>

    abstract fun getSaleLiveData(): MutableLiveData<Sale>

    /**
     * Adds one unit of a whole-unit variant. Take a variant that tracks stock and prevents
     * negative stock. With stock 2 and 2 already in the sale, newQuantity is 3; it is clamped to
     * floor(2) = 2 and raises the toast event. With stock -1, the stock is treated as 0, the
     * quantity floors to 0, and nothing is added or updated.
     */
    fun addOneItem(variant: ProductVariant) {
        println("Item added to sale")
        val sale = getSaleLiveData().value!!
        // Fractional variants need an explicit quantity, so they are rejected here instead of
        // adding 1.
        if (variant.soldInFraction)
            throw IllegalStateException("Quantity needs to be specified for items sold in fractions")
        val oldQuantity = sale.state.getItem(variant.uId)?.quantity ?: 0.0
        var newQuantity = oldQuantity + 1
        //Check if we are out of stock and no negative selling has been enabled
        if (variant.trackStock && variant.preventNegativeStock) {
            val inStockCount = if (variant.soldInFraction) variant.fractionalStock else variant.stock
            val availableStock = if (inStockCount < 0) 0.0 else inStockCount
            if (newQuantity > availableStock) {
                //No more stock left, dont allow billing
                showNoStockToastEvent.value = Event(true)
                // The 1e-15 nudge lets a value lying within 1e-15 below a whole number floor to
                // that number instead of one less. A value such as 2.5 still floors to 2.
                newQuantity = floor(availableStock + 1e-15)
            }
        }
        // A clamped quantity of 0 skips the add, but updateTotals and the LiveData reassignment
        // below still run.
        if (newQuantity > 0.0) {
            if (sale.state.hasItem(variant.uId)) {
                sale.state.updateSaleItemQuantity(variant.uId, newQuantity)
            } else {
                // New lines get the current time so that reorderItems can sort them by TIME_ADDED.
                val saleItem = SaleItem.from(variant)
                saleItem.quantity = newQuantity
                saleItem.timeAdded = System.currentTimeMillis()
                sale.state.addSaleItem(saleItem)
            }
        }
        sale.state.updateTotals()
        getSaleLiveData().value = sale
        itemUpdateStream.value = variant.uId
    }

    fun addTax(tax: SaleTax) {
        val sale = getSaleLiveData().value!!
        sale.state.addTax(tax)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun addDiscount(discount: SaleDiscount) {
        val sale = getSaleLiveData().value!!
        sale.state.addDiscount(discount)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun addCharge(charge: SaleCharge) {
        val sale = getSaleLiveData().value!!
        sale.state.addCharge(charge)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun removeCharge(chargeId: String) {
        val sale = getSaleLiveData().value!!
        sale.state.removeCharge(chargeId)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun removeTax(taxId: String) {
        val sale = getSaleLiveData().value!!
        sale.state.removeTax(taxId)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun removeDiscount(discountId: String) {
        val sale = getSaleLiveData().value!!
        sale.state.removeDiscount(discountId)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    /**
     * Leaves the LiveData null, so later edits throw until a sale is set again.
     */
    open fun clearSale() {
        getSaleLiveData().value = null
    }

    fun removeItem(id: String) {
        val sale = getSaleLiveData().value!!
        sale.state.removeSaleItem(id)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun getVariant(itemId: String, variantId: String): ProductVariant? {
        // Returns null when the product or its variants are missing. If several variants share the
        // id, the last one wins.
        return getItemsMap()[itemId]?.variants?.lastOrNull { it.uId == variantId }
    }

    fun updateItemName(id: String, finalName: String) {
        val sale = getSaleLiveData().value!!
        // An unknown id returns early, without calling updateTotals or notifying observers.
        val item = sale.state.getItem(id) ?: return
        item.itemName = finalName
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    fun updateItemPrice(id: String, price: Double) {
        val sale = getSaleLiveData().value!!
        val item = sale.state.getItem(id) ?: return
        item.sellingPriceOverride = price
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    /**
     * Clamps the requested quantity to stock the same way as addOneItem, then writes it even if it
     * becomes 0. Example: with fractionalStock 1.75 and a request of 3, the quantity becomes
     * floor(1.75) = 1.
     */
    fun updateItemQuantity(id: String, quantity: Double) {
        var finalQuantity = quantity
        val sale = getSaleLiveData().value!!
        val item = sale.state.getItem(id) ?: return
        val variant = getVariant(item.itemId, item.variantId)
        if (variant != null) {
            //Check if we are out of stock and no negative selling has been enabled
            if (variant.trackStock && variant.preventNegativeStock) {
                //If stock is negative allow selling 0 items
                val inStockCount = if (variant.soldInFraction) variant.fractionalStock else variant.stock
                val availableStock = if (inStockCount < 0) 0.0 else inStockCount
                if (finalQuantity > availableStock) {
                    //No more stock left, dont allow billing
                    showNoStockToastEvent.value = Event(true)
                    finalQuantity = floor(availableStock + 1e-15)
                }
            }
        } else {
            // When the variant is no longer in the product map, the sale line's own stock fields
            // are used instead. A null remainingStock counts as 0, so any positive request clamps
            // to 0.
            if (item.isTrackStock && item.preventNegativeStock) {
                //If stock is negative allow selling 0 items
                val inStockCount = if (item.remainingStock == null) 0.0 else item.remainingStock!!
                val availableStock = if (inStockCount < 0) 0.0 else inStockCount
                if (finalQuantity > availableStock) {
                    //No more stock left, dont allow billing
                    showNoStockToastEvent.value = Event(true)
                    finalQuantity = floor(availableStock + 1e-15)
                }
            }
        }
        sale.state.updateSaleItemQuantity(id, finalQuantity)
        sale.state.updateTotals()
        getSaleLiveData().value = sale

    }

    fun setPayment(payment: SalePayment) {
        val sale = getSaleLiveData().value!!
        // Starts from an empty payments list before adding this payment, dropping any earlier
        // ones.
        sale.state.payments = mutableListOf()
        sale.state.addPayment(payment)
        sale.state.updateTotals()
        getSaleLiveData().value = sale
    }

    /**
     * sortedBy is stable, so items with equal keys keep their current order. An unrecognised
     * sortBy leaves the order unchanged but still notifies observers, and updateTotals is not
     * called here.
     */
    fun reorderItems(sortBy: String) {
        val sale = getSaleLiveData().value!!
        when (sortBy) {
            SaleItemsSortBy.TIME_ADDED -> {
                sale.state.items = sale.state.items.sortedBy { it.timeAdded }.toMutableList()
            }
            SaleItemsSortBy.NAME -> {
                sale.state.items = sale.state.items.sortedBy { it.title }.toMutableList()
            }
        }
        getSaleLiveData().value = sale
    }
}
