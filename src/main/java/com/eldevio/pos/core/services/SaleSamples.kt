/*
 * Builds sample sales from the app's current state, writes them to Firestore, and records per-sale
 * daily report entries. testSaleEdit loads a sale into EditedSaleStore and stamps the editing user
 * and times on the store's copy. It then appends the previous state as history, diffs old against
 * new state into stock transactions, and writes receipt, sale, product and activity documents in
 * one batch. testNewSale assembles a sale in CounterSaleStore through setupNewSale, adds a cash
 * payment and timestamps, and saves it through SaleRepo. pushReports stands apart and writes two
 * merged per-day documents for one sale.
 */
package com.eldevio.pos.core.services

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.helpers.StockTransactionHelper
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleHistoryEntry
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.repository.BusinessUserRepo
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.state.CounterSaleStore
import com.eldevio.pos.core.state.EditedSaleStore
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.Uid
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own beyond the injected collaborators, so every call reads current values
 * from the stores, the business context and Firebase.
 */
@Singleton
class SaleSamples @Inject constructor(
    val serverTimeService: ServerTimeService,
    val  counterSaleStore : CounterSaleStore,
    val editedSaleStore: EditedSaleStore,
    val businessContext: IBusinessContext,
    val productRepo: ProductRepo,
    val businessRepo: BusinessRepo,
    val saleRepo: SaleRepo,
    val saleHelper: SaleHelper,
    val stockTransactionHelper: StockTransactionHelper,
    val localeUtil: LocaleUtil,
    val refHelper: FirestoreHelper,
    val businessUserRepo: BusinessUserRepo
    ){

    /**
     * The work runs on GlobalScope, so this returns before anything is loaded or written. A
     * missing business id throws on the caller's thread, while a missing sale, LiveData value or
     * user throws inside the coroutine.
     */
    fun testSaleEdit(){
        val businessId = businessContext.businessId!!

        GlobalScope.launch {

            val sale : Sale = saleRepo.getSaleAsync(businessId, "")!!

            // The store is initialised before its LiveData value is read, because the edits below
            // apply to that value and getPreviousState comes from the same store.
            editedSaleStore.init(sale)

            editedSaleStore.getSaleLiveData().value!!.also {

                val currentUser = FirebaseAuth.getInstance().currentUser!!

                it.syncTsFirestore = null
                val time = Timestamp.now().toDate().time
                it.updatedServerTs = serverTimeService.timeInMillis
                it.updatedClientTs = time

                it.state.createdByUserId = currentUser.uid
                it.state.editedByuserId = currentUser.uid
                it.state.cashierEmail = currentUser.email ?: ""
                it.state.cashierName = currentUser.displayName?.trim()?: ""
                it.state.edited = true


                // Totals are recomputed before the receipt is built, so the receipt and the
                // written sale carry the new figures.
                it.state.updateTotals()

                val historyEntry = SaleHistoryEntry()
                historyEntry.state = editedSaleStore.getPreviousState()
                historyEntry.createdClientTs = System.currentTimeMillis()
                historyEntry.createdServerTs = serverTimeService.timeInMillis

                it.history.add(historyEntry)

                val stockReductionHash = LinkedHashMap<String, Any>()
                // These transactions are used twice: folded into per-product stock maps here, and
                // written one by one as activity documents below.
                val extraTransactions = stockTransactionHelper.compareStateAndAddActivity(
                    editedSaleStore.getPreviousState(), it.state, it.invoiceId, it.invoiceNumber)

                extraTransactions.forEach {
                    // Groups transactions by itemId into one map per product. When f is true, nf
                    // goes under oId in the "fractions" submap; otherwise nu goes under oId in
                    // "stocks". A product seen earlier reuses its map, so both submaps can
                    // coexist: for one item, f=true with oId o1 and nf 0.5, then f=false with oId
                    // o2 and nu 3, give {fractions:{o1:0.5}, stocks:{o2:3}}. A repeated itemId and
                    // oId pair keeps the later value.
                    var map = mutableMapOf<String, Any>()

                    if (it.f) {
                        var fractions = mutableMapOf<String, Any>()
                        if (stockReductionHash[it.itemId] == null) {
                            fractions[it.oId] = it.nf
                        } else {
                            map = stockReductionHash[it.itemId]!! as MutableMap<String, Any>
                            fractions = (map["fractions"] ?: mutableMapOf<String, Any>()) as MutableMap<String, Any>
                            fractions[it.oId] = it.nf
                        }
                        map["fractions"] = fractions
                    } else {
                        var stocks = mutableMapOf<String, Any>()
                        if (stockReductionHash[it.itemId] == null) {
                            stocks[it.oId] = it.nu
                        } else {
                            map = stockReductionHash[it.itemId]!! as MutableMap<String, Any>
                            stocks = (map["stocks"] ?: mutableMapOf<String, Any>()) as MutableMap<String, Any>
                            stocks[it.oId] = it.nu
                        }
                        map["stocks"] = stocks
                    }

                    stockReductionHash[it.itemId!!] = map
                }

                val receipt = SaleHelper.saleToReceipt(it, localeUtil)
                receipt.ts = null

                // One batch means Firestore applies the receipt, sale, stock and activity writes
                // together or not at all.
                val batch = FirebaseFirestore.getInstance().batch()

                val receiptRef = refHelper.getReceiptRef(businessId, it.invoiceId)
                val saleRef = refHelper.getSaleRef(businessId, it.id)

                // Receipt and product documents are merged into existing fields, while the sale
                // document is replaced whole.
                batch.set(receiptRef, receipt, SetOptions.merge())
                batch.set(saleRef, it)

                stockReductionHash.forEach { (key, value) ->
                    val stockRef = refHelper.getProductRef(businessId, key)
                    batch.set(stockRef, value, SetOptions.merge())
                }

                extraTransactions.forEach { t ->
                    // transactions without any change get no activity entry
                    if ((t.f && t.cf == 0.0) || (!t.f && t.cu == 0))
                        return@forEach

                    val activityRef = refHelper.getProductActivityRef(businessId, t.itemId!!, t.id)
                    batch.set(activityRef, t)
                }

                // The commit result is only printed and is not passed back to any caller.
                batch.commit().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        println("Batch committed successfully")
                    } else {
                        println("Batch commit failed: ${task.exception?.message}")
                    }
                }
            }
        }
    }

    /**
     * Needs a business id, a loaded value in businessRepo.businessLiveData and a signed-in user,
     * or a !! call throws.
     */
    fun testNewSale(){
        val businessId = businessContext.businessId!!

        GlobalScope.launch {
            val biz = businessRepo.businessLiveData.value!!
            // The returned sale is the CounterSaleStore's current value, which the lines below
            // fill in.
            val sale : Sale = setupNewSale()

            val id = Uid.newId()
            // The number is read here but incremented only later, after the receipt has been
            // built.
            val invoiceNumber = businessUserRepo.getNewReceiptNumber(businessId)
            val currentUser = FirebaseAuth.getInstance().currentUser!!

            sale.invoiceId = id
            sale.invoiceNumber = invoiceNumber
            sale.createdByUserId = currentUser.uid

            sale.state = sale.state.apply {
                this.id = Uid.newId()
                this.bill = invoiceNumber
                this.createdByUserId = currentUser.uid
                this.cashierEmail = currentUser.email ?: ""
                this.cashierName = currentUser.displayName?.trim()?: ""
                this.currencySymbol = "$"
            }

            sale.state.updateCustomerId()
            // create payment first
            // set payment state
            val payment = SalePayment().also {
                it.modeId = "Cash"
                it.description = "Cash"

                it.amount = sale.state.totalAmount

                 // tenderedAmount equals the amount only when this literal mode id matches the
                 // cash mode's value.
                 if("Cash" == PaymentMode.PAYMENT_MODE_CASH.value()){
                    it.tenderedAmount = it.amount
                 }
                 it.id = Uid.newId()

                counterSaleStore.setPayment(it)
            }

            val serverTime = serverTimeService.timeInMillis
            val clientTime = Timestamp.now().toDate().time

            // Reordering happens only when receipt print settings exist with a non-blank order;
            // otherwise items stay in the order they were added.
            val sortType = biz.receiptPrintSettings?.itemsOrderBy
            if(!sortType.isNullOrBlank()){
                counterSaleStore.reorderItems(biz.receiptPrintSettings!!.itemsOrderBy)
            }

            sale.createdServerTs = serverTime
            sale.createdClientTs = clientTime
            sale.updatedServerTs = serverTime
            sale.updatedClientTs = clientTime
            sale.version = "2020-01-01"

            sale.state.let {
                it.createdServerTs = serverTime
                it.createdClientTs = clientTime
                it.updatedServerTs = serverTime
                it.updatedClientTs = clientTime
                it.tableOrderStatus = "open"
            }

            sale.status = "completed"

            val receipt = SaleHelper.saleToReceipt(sale, localeUtil)
            receipt.ts = null

            // The increment is requested before the save, and both listener callbacks are empty,
            // so the save's outcome is not acted on here.
            businessUserRepo.incrementReceiptNumber(businessId)

            saleRepo.createCompletedSale(businessId, sale, object : OnWriteListener{
                override fun onOnlineSuccess() {
                }

                override fun onOnlineFailure(ex: RepositoryException) {
                }
            })
        }
    }

    /**
     * Creates a sale if none exists, then adds the first variant of the first cached product and a
     * 15.0 tax. first() throws NoSuchElementException when the cache or that product's variants
     * are empty, and the final value must be non-null.
     */
    private fun setupNewSale() : Sale {
        counterSaleStore.createNewSaleIfNull()

        val item = productRepo.itemsCache.items.first().variants.first()
        counterSaleStore.addOneItem(item)

        val tax = SaleTax()
        tax.id = Uid.newId()
        tax.value = 15.0
        tax.name = "Service Tax"
        tax.taxType = "tax"

        counterSaleStore.addTax(tax)

        return counterSaleStore.getSaleLiveData().value!!
    }


    /**
     * Writes the sale's entry, keyed by its invoice id, into the per-day documents of a1 (totals)
     * and a2 (item quantities), keyed by the sale's client creation date.
     */
    fun pushReports(businessId : String, sale : Sale){

        val monthDay = HashMap<String, Any?>()
        val productMonthDay = HashMap<String, Any>()

        monthDay["tl"] = sale.state.totalAmount
        monthDay["p"] = sale.state.profit
        monthDay["d"] = sale.state.totalDiscount

        monthDay["t"] = sale.state.totalTaxAmount
        monthDay["r"] = sale.invoiceNumber
        monthDay["m"] = sale.state.paymentMode
        monthDay["h"] = Timestamp(Date(sale.state.createdClientTs))
        monthDay["b"] = sale.state.createdByUserId

        // The customer is stored only for a non-empty id, but any non-null table name is stored,
        // even an empty one.
        if(!sale.state.customerId.isNullOrEmpty()){
            monthDay["c"] = sale.state.customerId
        }

        if(sale.state.tableName != null) {
            monthDay["tn"] = sale.state.tableName
        }

        val units = ArrayList<Any>()
        val fractions = ArrayList<Any>()
        val modifiers = ArrayList<Any>()

        sale.state.items.forEach {
            // Joins itemId and the line id with "__": itemId p1 and id v2 give p1__v2, and an
            // instant item named Tea gives p1__v2__Tea.
            val id = it.itemId +"__"+it.id
            var itemKey = id

            if(it.isInstant){
                if(!it.itemName.isNullOrEmpty()){
                    itemKey = id + "__" + it.itemName
                }
            }

            // Fractional quantities keep their value, while unit quantities pass through toLong,
            // which drops the fraction, so 2.7 becomes 2.
            if(it.isQtyAFraction)
                fractions.add(mutableMapOf(itemKey to it.quantity))
            else
                units.add(mutableMapOf(itemKey to it.quantity.toLong()))


            // Each modifier adds its own single-key map, so an item with two modifiers adds two
            // entries under the same itemKey.
            if (it.modifiers.isNotEmpty()) {
                it.modifiers.forEach { modifier ->
                    val modifierEntry = HashMap<String, Any>()
                    val modifierFields = HashMap<String, Any>()

                    modifierFields["n"] = modifier.name
                    modifierFields["p"] = modifier.price
                    modifierFields["i"] = modifier.id

                    modifierEntry[itemKey] = modifierFields

                    modifiers.add(modifierEntry)
                }
            }
        }

        productMonthDay["u"] = units
        productMonthDay["f"] = fractions

        // u and f are written even when empty, but m is written only when at least one modifier
        // exists.
        if (modifiers.size > 0)
            productMonthDay["m"] = modifiers

        // The document id is the client creation date as eight digits in the device's default time
        // zone; the same digits are also stored as a number under date.
        val dayOfMonth = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(sale.state.createdClientTs))

        // Merging lets each sale add its own invoice-id key to the day's document without removing
        // other sales' entries.
        FirebaseFirestore.getInstance()
            .collection("business").document(businessId).collection("a1").document(dayOfMonth)
            .set(hashMapOf(sale.invoiceId to monthDay, "date" to dayOfMonth.toLong()), SetOptions.merge())
            .addOnFailureListener {
                println("Failed to write daily summary: ${it.message}")
            }

        // The two daily documents are written separately rather than batched, so one write can
        // succeed while the other fails, and failures are only printed.
        FirebaseFirestore.getInstance()
            .collection("business").document(businessId).collection("a2").document(dayOfMonth)
            .set(hashMapOf(sale.invoiceId to productMonthDay, "date" to dayOfMonth.toLong()), SetOptions.merge())
            .addOnFailureListener {
                println("Failed to write daily item summary: ${it.message}")
            }
    }
}
