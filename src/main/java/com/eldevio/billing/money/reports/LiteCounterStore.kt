/*
 * Keeps one Sale in memory and edits its line items from keypad strings, catalogue picks and
 * barcode steps. Each mutating method changes sale.state.items in place, calls updateTotals,
 * republishes the same Sale through saleLiveData, and then rebuilds the echoed entry text through
 * setItemString(itemListToString()). Keypad input is parsed from strings in which "Z" separates a
 * quantity from a SKU, "=" introduces a custom price, and "×" splits price and quantity. Because
 * sale starts as a bare Sale() that is not yet published, adding methods call createNewSaleIfNull
 * first.
 */
package com.eldevio.billing.money.reports

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.eldevio.billing.money.reports.models.Items
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleSettings
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.state.BaseSaleStore
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.QtyFormatOptions
import com.eldevio.pos.core.utils.Uid
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LiteCounterStore @Inject constructor(
    private val productRepo: ProductRepo,
    private val localeUtil: LocaleUtil,
    private val businessRepo: BusinessRepo,
) : BaseSaleStore() {

    /**
     * Holds the last string built by itemListToString. setItemString is the only writer, and it
     * keeps this field and itemStringLiveData in step.
     */
    var itemsString = ""
        private set

    /**
     * Holds the raw keypad text. calcStringLiveData receives the display form, which may have "×"
     * inserted.
     */
    var calcString = ""
        private set

    var calcStringLiveData = MutableLiveData("")
        private set

    var itemStringLiveData = MutableLiveData("")
        private set

    val saleLiveData = MutableLiveData<Sale>()
        /**
         * The JvmName gives the getter a different JVM name, so it does not clash with the
         * getSaleLiveData() override below.
         */
        @JvmName("saleLiveData") get

    override fun getSaleLiveData() = saleLiveData

    /**
     * Replaced by initNewSale, initSaleFromPark and clearSale. The other methods mutate the object
     * in place.
     */
    var sale = Sale()
        private set

    override fun getItemsMap(): Map<String, Product> = productRepo.productMap

    /**
     * Gives the sale and its state new ids. Rounding is switched on (and set to always) only when
     * the business has roundOff; a null business gives false. This clears itemStringLiveData but
     * leaves the itemsString field unchanged.
     */
    private fun initNewSale() {
        val business = businessRepo.business
        val sale = Sale().apply newSale@{
            id = Uid.newId()
            invoiceId = Uid.newId()
            state = SaleState().apply {
                id = Uid.newId()
                // The state carries the same invoice id as the sale
                invoiceId = this@newSale.invoiceId

                saleSettings = SaleSettings().apply {
                    priceDecimalPrecision = 2
                    roundingEnabled = business?.roundOff ?: false
                    roundingAlways = business?.roundOff ?: false
                    roundingOnCash = false
                    roundingStepSize = 1.0
                    roundingMode = "standard"
                }
            }
        }

        this.sale = sale
        saleLiveData.value = this.sale
        itemStringLiveData.value = ""
    }

    /**
     * Checks saleLiveData.value rather than the sale field, so a sale is only initialised when
     * none has been published.
     */
    fun createNewSaleIfNull() {
        if (saleLiveData.value == null) {
            initNewSale()
        }
    }

    fun setCalcStringValue(value: String) {
        calcString = value

        // Example: "2Z15" has "2" before "Z", so the display becomes "2×Z15" while calcString
        // keeps "2Z15". If "Z" is missing or comes first, the character lookup throws and
        // getCharBeforeIndex returns "".
        val finalValue = if (Globals.isNum(getCharBeforeIndex(value, value.indexOf("Z")))) {
            value.replace("Z", "\u00d7Z")
        } else {
            value
        }
        calcStringLiveData.value = finalValue
    }

    /**
     * Produces one segment per line, each followed by " | ", so two lines give "a | b | " and an
     * empty sale gives "". SKU lines show quantity "Z" SKU, with "=price" added when an override
     * exists; other lines show their formatted itemAmount.
     */
    fun itemListToString(): String {
        var s = ""

        for (item in sale.state.items) {
            val qtyStr = localeUtil.formatQty(item.quantity, QtyFormatOptions(true))
            var priceStr: String
            if (!item.sku.isNullOrBlank()){
                priceStr = qtyStr + "Z" + item.sku
            } else {
                priceStr = localeUtil.formatQty(item.itemAmount, QtyFormatOptions(true))
            }

            // If this item has a custom override, append "=price"
            if(! item.sku.isNullOrBlank() && item.sellingPriceOverride != null) {
                priceStr += "=${localeUtil.formatQty(item.sellingPriceOverride!!,QtyFormatOptions(true))}"
            }

            // When breakdown is enabled, unnamed lines are shown as price×quantity or
            // quantity×price, following the calculator input type that addStringWithBrackets uses
            // for parsing.
            if(Prefs.getEnableBreakDown(Globals.global_ctx) && (item.itemName.isEmpty() || item.itemName == "No Name Item")){
                if(Prefs.getCalcInputType(Globals.global_ctx) == "Price x Quantity"){
                    priceStr = "${localeUtil.formatMoney(item.sellingPriceOverride!!)}" + "\u00d7" + localeUtil.formatQty(item.quantity)
                }else{
                    priceStr = "${localeUtil.formatQty(item.quantity)}" + "\u00d7" + "${localeUtil.formatMoney(item.sellingPriceOverride!!)}"
                }
            }

            // Build the pipe-delimited string
            s += "$priceStr | "
        }

        return s
    }

    /**
     * Scans from the newest line, so the latest line with this id wins. Returns null when no line
     * matches or the matching line has no override.
     */
    fun getDynamicPriceIfGiven(id: String): Double? {
        val reversedItems = sale.state.items.reversed()

        for (item in reversedItems) {
            if (item.id == id) {
                return item.sellingPriceOverride
            }
        }

        return null
    }

    /**
     * Example: "3Z0123=5" gives "0123", because digits are taken until the first non-digit.
     * Without "Z", substringAfter returns the whole string, so "12" gives "12".
     */
    private fun getSkuFromEntry(sku: String): String {
        return sku.substringAfter("Z").takeWhile {
            it.isDigit()
        }
    }

    /**
     * Example: "3Z15=4.5" gives 4.5. "3Z15=" gives null, because the empty text after "=" does not
     * parse.
     */
    private fun getPriceFromString(priceValue: String): Double? {
        return if (priceValue.contains("=")) {
            priceValue.substringAfter("=").toDoubleOrNull()
        } else null
    }

    /**
     * Example: "3Z15" gives 3.0, and "Z15" gives 1.0 because the empty prefix does not parse. When
     * "×" is present, only the text after the first "×" is parsed, with 1.0 as the fallback.
     */
    private fun getQuantityFromString(quantityValue: String): Double {
        return if (quantityValue.contains("Z")) {
            if (quantityValue.contains("\u00d7")) {
                quantityValue.substring(quantityValue.indexOf("\u00d7") + 1).toDoubleOrNull() ?: 1.0
            } else
                quantityValue.substring(0, quantityValue.indexOf("Z")).toDoubleOrNull() ?: 1.0
        } else 1.0
    }

    /**
     * True only when something follows the last "=". For example, "3Z15=2" is true and "3Z15=" is
     * false.
     */
    private fun hasCustomPriceSet(s: String): Boolean =
        s.contains("=") && s.lastIndexOf("=") != s.length - 1

    private fun getItemFromSku(sku: String): SaleItem? {
        return productRepo.itemsCache.variantsBySku[sku]?.let { SaleItem.from(it) }
    }

    /**
     * Expects an id of the form "itemId|variantId"; without "|", both parts equal the whole id.
     * Both the item and the variant must exist in the cache, otherwise the !! throws.
     */
    private fun getItem(id: String): SaleItem {
        val itemId = id.split("|").first()
        val subItemId = id.split("|").last()
        return productRepo.itemsCache.allItemsMap[itemId]!!.variants.firstOrNull { it.id == subItemId }!!
            .let { SaleItem.from(it) }
    }

    internal fun setItemString(value: String) {
        itemsString = value
        itemStringLiveData.value = value
    }

    /**
     * Matches lines by id, and the last match wins. An existing line gains one unit with no price
     * check. A new line gets quantity 1. A dynamic-price variant gets sellingPrice -1 and the
     * picked dynamicPrice as its override; a fixed-price variant is overridden only when the
     * picked price differs from its list price.
     */
    fun addItem(item: Items) {
        createNewSaleIfNull()
        var existingItem: SaleItem? = null

        for (saleItem in sale.state.items) {
            if (saleItem.id == item.id) {
                existingItem = saleItem
            }
        }

        if (existingItem != null) {
            existingItem.quantity += 1
        } else {
            val saleItem = getItem(item.id).apply {
                quantity = 1.0
                if (this.isDynamicPrice) {
                    this.sellingPrice = -1.0
                    this.sellingPriceOverride = item.dynamicPrice
                } else {
                    if (item.itemPrice != this.sellingPrice) {
                        this.sellingPriceOverride = item.itemPrice
                    }
                }
            }
            sale.state.items.add(saleItem)
        }
        sale.state.updateTotals()

        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    /**
     * Does not create a sale first. When nothing matches, it still recomputes totals and
     * republishes.
     */
    fun removeItem(item: Items) {
        var existingItem: SaleItem? = null

        for (saleItem in sale.state.items) {
            if (saleItem.id == item.id) {
                existingItem = saleItem
            }
        }

        if (existingItem != null) {
            // A line is removed when its quantity is 1.0 or less. Otherwise it is decremented
            // by one.
            if (existingItem.quantity <= 1.0) {
                sale.state.items.remove(existingItem)
            } else {
                existingItem.quantity -= 1
            }
        }
        sale.state.updateTotals()
        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    private fun checkStringHasSku(s: String): Boolean =
        s.contains("Z") && s.substringAfter("Z").isNotEmpty()

    fun addString(inputValue: String, context: Context) {
        var tempValue = inputValue
        createNewSaleIfNull()

        // Example: "(2×3)" goes to bracket parsing. "(2)Z15" instead has its brackets stripped and
        // becomes "2Z15".
        if (tempValue.contains("(") && !tempValue.contains("Z")) {
            // Only treat parentheses as bracket logic WHEN SKU is absent
            addStringWithBrackets(tempValue, context)
            return
        }
        if (tempValue.contains("(") || tempValue.contains(")")) {
            tempValue = tempValue.replace("(", "").replace(")", "")
        }

        val newItems = sale.state.items
        // A SKU entry needs text after "Z", so "3Z" falls through to the plain-amount branch.
        if (checkStringHasSku(tempValue)) {
            val lastItem = newItems.lastOrNull()
            // Only the last line is compared, so repeated entries of one SKU merge only when they
            // are entered one after another.
            val lastItemFound  = if (lastItem != null) { (getSkuFromEntry(tempValue) ==  lastItem.sku) } else false
            val qtyToAdd = getQuantityFromString(tempValue)
            if (lastItemFound) {
                // With a custom price, a merge happens only when the last line's final price
                // equals the parsed price. Without one, a merge happens only when the last line
                // has no override. Any other case falls through and adds a new line.
                if (hasCustomPriceSet(tempValue)) {
                    if (lastItem!!.finalSellingPrice == getPriceFromString(tempValue)) {
                        // These early returns refresh the totals, the sale and the item string.
                        lastItem.quantity += qtyToAdd
                        sale.state.updateTotals()
                        saleLiveData.value = sale
                        setItemString(itemListToString())
                        return
                    }
                } else {
                    if (lastItem!!.sellingPriceOverride == null) {
                        lastItem.quantity += qtyToAdd
                        sale.state.updateTotals()
                        saleLiveData.value = sale
                        setItemString(itemListToString())
                        return
                    }
                }
            }
            val quantity = getQuantityFromString(tempValue)
            // A SKU known to the catalogue becomes a variant line priced at its final selling
            // price times the quantity. An unknown SKU becomes an ad-hoc line with sellingPrice -1
            // and an override taken from "=" or set to 0.0.
            var item = getItemFromSku(getSkuFromEntry(tempValue))

            if (item != null) {
                if (hasCustomPriceSet(tempValue))
                    item!!.sellingPriceOverride = getPriceFromString(tempValue)
                val amount = item.finalSellingPrice * quantity
                item!!.quantity = quantity
                item.itemAmount = amount

                newItems.add(item)
            } else {
                val item = SaleItem().apply {
                    id = Uid.newId()
                    sku = getSkuFromEntry(tempValue)
                    sellingPrice = -1.0
                    sellingPriceOverride = getPriceFromString(tempValue) ?: 0.0
                    itemAmount = this.finalSellingPrice * quantity
                    this.quantity = quantity
                    variantName = ""
                }
                newItems.add(item)
            }
        } else {
            // A plain number becomes one unit at that price; for example, "12.5" gives override
            // 12.5, amount 12.5 and quantity 1. Text that does not parse gives 0.0.
            val item = SaleItem().apply {
                id = Uid.newId()
                sellingPrice = -1.0
                this.sellingPriceOverride = tempValue.toDoubleOrNull() ?: 0.0
                this.itemAmount = sellingPriceOverride!!
                quantity = 1.0
                variantName = ""
            }
            newItems.add(item)
        }
        sale.state.updateTotals()
        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    private fun addStringWithBrackets(s: String, context: Context) {
        var stringWOBrackets = s.replace("(", "").replace(")", "")

        val items = sale.state.items

        if (Prefs.getCalcInputType(context) == "Price x Quantity") {
            val item = SaleItem().apply {
                id = Uid.newId()
                sellingPrice = -1.0
                this.sellingPriceOverride = stringWOBrackets.substring(0, stringWOBrackets.indexOf("\u00d7")).toDouble()
                this.itemAmount = sellingPriceOverride!!
                this.quantity = stringWOBrackets.substring(stringWOBrackets.indexOf("\u00d7") + 1).toDouble()
                // For example, a quantity of 2.5 leaves a fractional part of 0.5, so
                // isQtyAFraction is set.
                if (quantity - quantity.toInt() > 0) {
                    isQtyAFraction = true
                }
                variantName = ""
            }
            items.add(item)
        } else {
            val item = SaleItem().apply {
                id = Uid.newId()
                sellingPrice = -1.0
                this.sellingPriceOverride = stringWOBrackets.substring(stringWOBrackets.indexOf("\u00d7") + 1).toDouble()
                this.itemAmount = sellingPriceOverride!!
                this.quantity = stringWOBrackets.substring(0, stringWOBrackets.indexOf("\u00d7")).toDouble()
                if (quantity - quantity.toInt() > 0) {
                    isQtyAFraction = true
                }
                variantName = ""
            }
            items.add(item)
        }
        sale.state.updateTotals()
        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    /**
     * Keeps the same Sale object and its ids, unlike clearSale, which replaces the sale.
     */
    fun clearAllItems() {
        sale.state.items.clear()
        sale.state.updateTotals()
        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    /**
     * An empty sale is reset completely. Otherwise, the last line is removed when its quantity is
     * 1 or less or it is a "No Name Item"; any other last line loses one unit.
     */
    fun clearOneStep() {
        if (sale.state.items.isEmpty()) {
            clearSale()
            return
        }
        val lastItem = sale.state.items.last()
        if (lastItem.quantity <= 1.0) {
            sale.state.items.removeLast()
        } else {
            if(lastItem.itemName == "No Name Item"){
                sale.state.items.removeLast()
            }else {
                lastItem.quantity = lastItem.quantity - 1.0
            }
        }
        sale.state.updateTotals()
        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    /**
     * Used as the merge key, so lines with the same id but different final prices stay separate.
     */
    fun getSaleItemAsString(item: SaleItem): String {
        return "${item.id}|${item.finalSellingPrice}"
    }

    /**
     * Lines sharing a key are folded into the first occurrence, and first-seen order is kept.
     * Example: A@5 qty 1, B, A@5 qty 2 becomes A@5 qty 3, B. The first line's object is mutated.
     */
    fun mergeItems() {
        val mergeItems = mutableListOf<SaleItem>()
        val itemIndexMap = mutableMapOf<String, Int>()
        for (item in sale.state.items) {
            val id: String = getSaleItemAsString(item)
            if (itemIndexMap.containsKey(id)) {
                val index = itemIndexMap[id]!!
                mergeItems[index].quantity += item.quantity
            } else {
                mergeItems.add(item)
                itemIndexMap[id] = mergeItems.size - 1
            }
        }
        sale.state.items = mergeItems
        sale.state.updateTotals()
        saleLiveData.value = sale
        setItemString(itemListToString())
    }

    /**
     * An index outside the string, such as -1 or -2, throws; the exception is printed and "" is
     * returned.
     */
    private fun getCharBeforeIndex(str: String, index: Int): String {

        return try {
            str[index - 1].toString()

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Adopts the parked Sale object itself, and recomputes its totals before publishing so
     * observers see current figures.
     */
    fun initSaleFromPark(parkedSale: Sale) {
        sale = parkedSale
        parkedSale.state.updateTotals()
        saleLiveData.value = parkedSale
        setItemString(itemListToString())
    }

    /**
     * The sale is replaced before super.clearSale and before the string rebuild, so both work on
     * the new sale. Globals.itemPrices is cleared too.
     */
    override fun clearSale() {
        sale = Sale()
        super.clearSale()
        setItemString(itemListToString())
        Globals.itemPrices.clear()
    }

    /**
     * Matches on itemId rather than line id, searching from the end, so only the newest matching
     * line changes.
     */
    fun clearBarCodeOneStep(lastScannedItemId: String) {

        if (sale.state.items.isEmpty()) {
            clearSale()
            return
        }

        // Find last item with same itemId
        for (i in sale.state.items.size - 1 downTo 0) {

            val currentItem = sale.state.items[i]

            if (currentItem.itemId == lastScannedItemId) {

                // A quantity above 1 loses one unit, so 1.5 becomes 0.5 and the line stays. A
                // quantity of 1 or less removes the line.
                if (currentItem.quantity > 1) {
                    // Step down quantity
                    currentItem.quantity -= 1.0
                } else {
                    // Clear this variant completely
                    sale.state.items.removeAt(i)
                }

                sale.state.updateTotals()
                saleLiveData.value = sale
                setItemString(itemListToString())
                return
            }
        }
        // When no line matches, only the item string is refreshed; totals and saleLiveData are
        // left unchanged.
        setItemString(itemListToString())
    }

}
