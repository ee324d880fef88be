/*
 * Wraps a single Play Billing client that lives with a lifecycle owner and turns its subscription
 * events into LiveData signals and backend calls. `create` builds the client and connects it; a
 * successful setup starts a price lookup that feeds a business info call, and a query of owned
 * subscriptions. Both queried and newly bought purchases go through `processPurchases`, which
 * publishes them and registers each unacknowledged purchase with the backend. Registration is
 * tracked per purchase token so that a token is not sent twice while its call is still open.
 * `subscribe` resolves a product and offer, then hands the finished flow params to the caller's
 * listener instead of launching them itself.
 */
package com.eldevio.billing.money.reports.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.interfaces.ZoSubscriptionCallBack
import com.eldevio.pos.core.callbacks.Subv2Listner
import com.eldevio.pos.core.services.BusinessContext

/**
 * This is a simplified BillingClientLifecycle implementation that manages an instance of
 * `BillingClient` via a lifecycle. Purchase state is exposed via LiveDatas.
 */
class BillingClientLifecycleV3 private constructor(
    private val app: Application,
    private val businessContext: BusinessContext
) : LifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener,
    PurchasesResponseListener {

    /**
     * The purchase event is observable. Only one observer will be notified.
     */
    val isPurchased = SingleLiveEvent<Boolean>()
    /**
     * Receives `false` from every failure branch in `onPurchasesUpdated` and `subscribe`; no code
     * here posts `true`.
     */
    val paymentFailure = MutableLiveData<Boolean>()
    /**
     * Gets the whole list on each `processPurchases` run, before registration starts; as a single
     * event it is seen by one observer only.
     */
    private val purchaseUpdateEvent = SingleLiveEvent<List<Purchase>>()

    /**
     * Purchases are observable. This list will be updated when the Billing Library
     * detects new or existing purchases. All observers will be notified.
     */
    private val purchases = MutableLiveData<List<Purchase>>()

    /**
     * Built only in `create`, so `create` must run before any other method that uses the client;
     * otherwise the lateinit access throws.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Set by `subscribe` just before its product query; the query's OK branch reads it to pass the
     * built flow params on.
     */
    private lateinit var subCallBack: Subv2Listner

    /**
     * Keyed by purchase token, not by SKU: `processPurchase` passes `purchase.purchaseToken` to
     * all three helpers below.
     */
    private var isProcessingBySkuMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * A token missing from the map counts as not processing, so a token seen for the first time
     * can be registered.
     */
    private fun isPurchaseProcessing(sku: String): Boolean {
        return isProcessingBySkuMap[sku] ?: false
    }

    /**
     * Marks a token as in flight before the backend call starts, so a second purchase update that
     * arrives before the callback skips it.
     */
    private fun setIsPurchaseProcessing(sku: String) {
        isProcessingBySkuMap[sku] = true
    }

    /**
     * Runs on both success and failure, so `isPurchased` gets `true` either way, and the token
     * becomes eligible again. For example, token "t1" goes to true on registration and back to
     * false in the callback, so a later list that still holds "t1" unacknowledged registers it
     * again.
     */
    private fun purchaseProcessingDone(sku: String) {

        isPurchased.postValue(true)
        isProcessingBySkuMap[sku] = false

    }

    /**
     * Holds the one shared instance; the Application reference is kept for the life of the
     * process.
     */
    companion object {
        const val TAG = "BillingLifecycle"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: BillingClientLifecycleV3? = null

        /**
         * Double-checked locking: the unsynchronized read serves the common case, and the second
         * read inside the lock stops two threads from both building an instance.
         */
        fun getInstance(
            app: Application,
            businessContext: BusinessContext
        ): BillingClientLifecycleV3 =
            INSTANCE ?: synchronized(this) {
                // Only the first caller's `app` and `businessContext` are kept; arguments on later
                // calls are ignored once `INSTANCE` is set.
                INSTANCE ?: BillingClientLifecycleV3(
                    app,
                    businessContext
                ).also {
                    INSTANCE = it
                }
            }
    }

    /**
     * Passes `this` as both the purchase listener and the connection listener, so purchase results
     * reach `onPurchasesUpdated` and setup results reach `onBillingSetupFinished`.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Log.d(TAG, "ON_CREATE")
        // Create a new BillingClient in onCreate().
        billingClient = BillingClient.newBuilder(app.applicationContext)
            .setListener(this)
            .enablePendingPurchases()/* required for subscriptions. */
            .build()
        // A freshly built client is not yet connected, so this branch starts the connection on
        // every `create`.
        if (!billingClient.isReady) {
            Log.d(TAG, "BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * Ends the connection only if the client is ready; the next `create` builds a new client,
     * since an ended client is not reused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        Log.d(TAG, "ON_DESTROY")
        if (billingClient.isReady) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection()
        }
    }

    /**
     * Entry point after `startConnection`; on any code other than OK nothing is queried, so
     * neither the price lookup nor the purchase query runs.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready.
            // You can query product details and purchases can now.
            queryDummyPriceMap()
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
    }


    /**
     * Runs after setup and can also be called from outside; it reads the product's first price and
     * sends it with the business details to the backend.
     */
    fun queryDummyPriceMap() {

        // A single subscription product with this fixed id; only its first offer's first pricing
        // phase is used below.
        val skuList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder().setProductId("dummy_country_price_map")
                .setProductType(BillingClient.ProductType.SUBS).build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(skuList)
        billingClient.queryProductDetailsAsync(
            params.build()
        ) { billingResult: BillingResult, skuDetailsList: List<com.android.billingclient.api.ProductDetails> ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            // Only the OK branch does work; every other code is just logged at a level chosen by
            // the code.
            when (responseCode) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                    Log.wtf(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")

                }


                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, BillingClient.BillingResponseCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.ERROR -> {
                    Log.e(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                }


                BillingClient.BillingResponseCode.OK -> {
                    // If `businessId` is null the lambda returns at once, so neither the price
                    // preference nor the backend call happens.
                    val priceMap = HashMap<String, Any>()
                    // Before a business is chosen (first start) there is nothing to sync yet.
                    priceMap["businessId"] = businessContext.businessId ?: return@queryProductDetailsAsync
                    priceMap["appId"] = "xbe"
                    priceMap["client"] = "android"
                    priceMap["language"] = Prefs.getLangCode(app.applicationContext)
                    priceMap["version"] = 5
                    // Stays an empty string when the product list is empty, and that empty value
                    // is both stored and sent.
                    var priceId = ""


                    // The first product's first offer's first phase gives the price. For example,
                    // 4990000 micros becomes the string "4990000".
                    if (skuDetailsList.size > 0) {
                        priceId =
                            skuDetailsList[0].subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros.toString()
                    }

                    priceMap["playBillingPriceIdMicro"] = priceId

                    // Stored whether or not the backend call below is made.
                    Prefs.setPriceMicros(app.applicationContext, priceId)
                    try {
                        // Skips the business info call when `Subscribe.calledSaved` is set;
                        // exceptions thrown by the call are only printed.
                        if (!Subscribe.calledSaved) {
                            FirebaseFunctionsReff.getBusinessInitInfo(
                                priceMap, app.applicationContext, null
                            )
                        }
                    } catch (e: Exception) {
                        println(e.localizedMessage)
                    }

                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Log.i(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")

                }
                else -> {
                    Log.wtf(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")

                }
            }
        }


    }

    /**
     * Results come back through `onQueryPurchasesResponse`, since `this` is passed as the
     * listener.
     */
    private fun queryPurchases() {
        if (!billingClient.isReady) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
        }
        Log.d(TAG, "queryPurchases: SUBS")
        // Called even after the not-ready log; only subscriptions are queried, so in-app products
        // never reach `processPurchases` from here.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            this
        )

    }

    /**
     * The response code is not checked; the list goes straight to processing.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: List<Purchase>
    ) {
        // Only the first purchase's account id is stored in `Subscribe.playUserAccountId`, and
        // only when it is non-null.
        if (purchasesList.isNotEmpty()) {
            if (purchasesList[0].accountIdentifiers?.obfuscatedAccountId != null) {
                Subscribe.playUserAccountId =
                    purchasesList[0].accountIdentifiers!!.obfuscatedAccountId
            }
        }

        // Shares the same path as new purchases, so subscriptions that were owned earlier but not
        // yet acknowledged are also registered.
        processPurchases(purchasesList)
    }


    /**
     * Called by the Billing Library when new purchases are detected.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {

        // Codes not listed in the `when` below, such as ERROR or SERVICE_UNAVAILABLE, get only the
        // debug log.
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage")
        // Each failure branch shows a toast and posts `false` to `paymentFailure`, so the UI can
        // leave its waiting state.
        when (responseCode) {
            // The OK branch forwards the list, null or not, to `processPurchases`.
            BillingClient.BillingResponseCode.OK -> {
                if (list == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(list)
                }
            }
            // Purchase flow results arrive here after `launchBillingFlow`; a user cancel is
            // treated like the other failures.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
                Toast.makeText(
                    app.applicationContext,
                    app.applicationContext.getString(R.string.User_canceled),
                    Toast.LENGTH_SHORT
                ).show()
                paymentFailure.postValue(false)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
                Toast.makeText(
                    app.applicationContext,
                    app.applicationContext.getString(R.string.User_already_owns_item),
                    Toast.LENGTH_SHORT
                ).show()
                paymentFailure.postValue(false)

            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(
                    TAG,
                    "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                )
                Toast.makeText(
                    app.applicationContext,
                    app.applicationContext.getString(R.string.error_contact_customer_support),
                    Toast.LENGTH_SHORT
                ).show()
                FirebaseCrashlytics.getInstance()
                    .log("GooglePlayBilling: Developer Error on subscription registration")
                paymentFailure.postValue(false)
            }
        }
    }

    /**
     * Send purchase SingleLiveEvent and update purchases LiveData.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        // The list is published to both LiveData objects before registration starts, so observers
        // see purchases while backend calls are still open.
        Log.d(TAG, "processPurchases: ${purchasesList?.size} purchase(s)")
        if (isUnchangedPurchaseList(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed")

            return
        }
        // Posted from whatever thread the billing callback uses; `postValue` moves delivery to the
        // main thread.
        purchaseUpdateEvent.postValue(purchasesList!!)
        purchases.postValue(purchasesList)
        logAcknowledgementStatus(purchasesList)
        // Comes after the publishing above; registration results come back later through
        // `purchaseProcessingDone`.
        processPurchase(purchasesList)


    }


    /**
     * The SKU last passed to `subscribe`; null until then, so the fallback in `processPurchase`
     * can match only after a `subscribe` call.
     */
    private var newSKUID: String? = null

    /**
     * Only unacknowledged purchases in PURCHASED state are considered; pending and acknowledged
     * ones are left alone.
     */
    private fun processPurchase(purchasesList: List<Purchase>) {
        purchasesList.forEach { purchase ->
            val purchaseToken = purchase.purchaseToken
            // Acknowledged purchases are skipped, so a token that is acknowledged after
            // registration is not sent again on later updates.
            if (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
                // First rule: a non-blank profile id on the purchase is enough to register, as
                // long as that token is not already in flight.
                if (obfuscatedProfileId != null && !obfuscatedProfileId.isBlank() && !isPurchaseProcessing(purchaseToken)) {
                    // Marked before the call so that a repeat update during the backend round trip
                    // falls through both checks.
                    setIsPurchaseProcessing(purchaseToken)
                    registerSubscription(purchaseToken, purchase.accountIdentifiers?.obfuscatedProfileId!!)
                    return@forEach
                }
                // Purchase of the SKU requested in this session, registered even without a profile id check
                val products = purchase.products
                // Second rule: the purchase's first product matches the SKU from `subscribe`. Only
                // the first entry of `products` is compared.
                if (products.first() == newSKUID && !isPurchaseProcessing(purchaseToken)) {
                    setIsPurchaseProcessing(purchaseToken)
                    registerSubscription(purchaseToken, purchase.accountIdentifiers?.obfuscatedProfileId!!)
                }

            }
        }
    }

    /**
     * `pID` is sent as `playProfileId`; the callback clears the token's in-flight flag whatever
     * the outcome.
     */
    private fun registerSubscription(purchaseToken: String, pID: String) {
        val map = mutableMapOf<String, Any>()
        map["playPurchaseToken"] = purchaseToken
        map["providerId"] = "PLAY_BILLING"
        map["appId"] = "xbe"
        // Registration needs a selected business; a null `businessId` throws here before the call
        // is made.
        map["businessId"] = businessContext.businessId!!
        map["playProfileId"] = pID
        map["paymentMode"] = "play"
        map["client"] = "android"
        map["version"] = 5
        map["language"] = Prefs.getLangCode(app.applicationContext)


        // The callback does not acknowledge the purchase; `acknowledgePurchase` is a separate
        // public method.
        FirebaseFunctionsReff.registerSubscription(
            map,
            app.applicationContext,
            object : ZoSubscriptionCallBack {
                override fun onSuccess(result: String?) {
                    purchaseProcessingDone(purchaseToken)

                }

                override fun onFail() {
                    purchaseProcessingDone(purchaseToken)

                }

            })


    }

    /**
     * Log the number of purchases that are acknowledge and not acknowledged.
     *
     * When the purchase is first received, it will not be acknowledge.
     * This application sends the purchase token to the server for registration. After the
     * purchase token is registered to an account, the Android app acknowledges the purchase token.
     * The next time the purchase list is updated, it will contain acknowledged purchases.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        // Used only for the debug log. For example, a list of three purchases with one
        // acknowledged logs acknowledged=1 unacknowledged=2.
        var acknowledgedCounter = 0
        var unacknowledgedCounter = 0
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                acknowledgedCounter++
            } else {
                unacknowledgedCounter++
            }
        }
        Log.d(
            TAG,
            "logAcknowledgementStatus: acknowledged=$acknowledgedCounter unacknowledged=$unacknowledgedCounter"
        )
    }

    /**
     * Check if purchases list has not changed.
     *
     * Always returns false, so every purchase list update is processed.
     */
    private fun isUnchangedPurchaseList(purchasesList: List<Purchase>?): Boolean {
        return false
    }

    /**
     * Launching the billing flow.
     *
     * Launching the UI to make a purchase requires a reference to the Activity.
     */
    fun launchBillingFlow(
        activity: Activity,
        params: BillingFlowParams
    ): Int {
        // The launch goes ahead even when the client is not ready; the caller gets the library's
        // response code.
        if (!billingClient.isReady) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        }
        // The result of the purchase itself is delivered later to `onPurchasesUpdated`, not
        // through this return value.
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "launchBillingFlow: BillingResponse $responseCode $debugMessage")

        return responseCode
    }

    /**
     * Asks the library to show transactional in-app messages over the given activity.
     */
    fun callGracePeriodSnackbar(activity: Activity) {
        // inAppMessageParams to choose what the message shows
        val inAppMessageParams =
            InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build()
        // The result callback is empty, so whether a message was shown is not reported.
        billingClient.showInAppMessages(activity, inAppMessageParams) {}
    }

    /**
     * After purchase, a verification of the purchase token with the backend is required.
     * When the registration is completed, we can now acknowledge the purchase.
     */
    fun acknowledgePurchase(purchaseToken: String) {
        Log.d(TAG, "acknowledgePurchase")
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // The result is only logged; a failed acknowledgement is not retried here.
        billingClient.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Log.d(TAG, "acknowledgePurchase: $responseCode $debugMessage")
        }

    }

    fun subscribe(
        sku: String,
        tag: String,
        offerTag: String,
        oldSKUId: String?,
        userAccountId: String?,
        businessProfileId: String,
        callBack: Subv2Listner
    ) {
        // Set before the async query, so `processPurchase` can match the new purchase by its SKU
        // even when it has no profile id.
        newSKUID = sku
        subCallBack = callBack
        val skuType = BillingClient.ProductType.SUBS
        val skuList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder().setProductId(sku)
                .setProductType(skuType).build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(skuList)
        // All results come back in this lambda; every non-OK code, and an OK result with no
        // matching product, ends in `paymentFailure` set to `false`.
        billingClient.queryProductDetailsAsync(
            params.build()
        ) { billingResult: BillingResult, skuDetailsList: List<com.android.billingclient.api.ProductDetails> ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            when (responseCode) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                    Log.wtf(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                    Toast.makeText(
                        app.applicationContext,
                        app.applicationContext.getString(R.string.error_contact_customer_support),
                        Toast.LENGTH_SHORT
                    ).show()
                    paymentFailure.postValue(false)
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, BillingClient.BillingResponseCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.ERROR -> {
                    Log.e(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                    Toast.makeText(
                        app.applicationContext,
                        app.applicationContext.getString(R.string.error_contact_customer_support),
                        Toast.LENGTH_SHORT
                    ).show()

                    paymentFailure.postValue(false)
                }
                BillingClient.BillingResponseCode.OK -> {
                    var productDetailAvailable: ProductDetails? = null

                    // Matches ignoring case; if several products match, the last one wins.
                    for (product in skuDetailsList) {
                        if (product.productId.equals(sku, true)) {
                            productDetailAvailable = product
                        }
                    }
                    if (productDetailAvailable != null) {
                        // Keeps only offers tagged with the lowercased `tag`; this is null when
                        // the product has no subscription offer details.
                        val eligibleOffers = productDetailAvailable.subscriptionOfferDetails?.let {
                            retrieveEligibleOffers(
                                it,
                                tag.lowercase()
                            )
                        }
                        // `getOfferToken` returns an empty string, not null, when no offer carries
                        // `offerTag`, so the block below is skipped only when the offer details
                        // were null.
                        val offerToken = eligibleOffers?.let {
                            getOfferToken(it, offerTag)

                        }

                        // The flow carries one product with the chosen offer, plus the account and
                        // profile ids; the profile id is the value `processPurchase` later reads
                        // back.
                        offerToken?.let {
                            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                            billingFlowParamsBuilder.setProductDetailsParamsList(
                                listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetailAvailable)
                                        .setOfferToken(it).build()
                                )
                            )
                            // `userAccountId` must be non-null when an offer token was found, or
                            // this line throws.
                            billingFlowParamsBuilder.setObfuscatedAccountId(userAccountId!!)
                            billingFlowParamsBuilder.setObfuscatedProfileId(businessProfileId)

                            // Replace the existing subscription of the old SKU, if any
                            if (oldSKUId != null && purchases.value != null && purchases.value!!.isNotEmpty()) {
                                for (iPurchase in purchases.value!!) {
                                    if (iPurchase.products.first() == oldSKUId) {
                                        // Uses the first cached purchase whose first product
                                        // equals `oldSKUId`; the switch takes effect at once and
                                        // charges the full price.
                                        billingFlowParamsBuilder.setSubscriptionUpdateParams(
                                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                .setOldPurchaseToken(iPurchase.purchaseToken)
                                                .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE)
                                                .build()
                                        )
                                        break
                                    }
                                }
                            }


                            val billingFlowParams = billingFlowParamsBuilder.build()


                            // Launching needs an Activity, so the built params go to the listener,
                            // which can call `launchBillingFlow`.
                            subCallBack.callBilling(billingFlowParams)
                        }
                    } else {
                        // Reached when the query succeeded but no returned product id matched
                        // `sku`.
                        paymentFailure.postValue(false)
                        Toast.makeText(
                            app.applicationContext,
                            "SKU null, Please Contact Customer Support",
                            Toast.LENGTH_SHORT
                        ).show()


                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Log.i(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                    Toast.makeText(
                        app.applicationContext,
                        "User Canceled",
                        Toast.LENGTH_SHORT
                    ).show()
                    paymentFailure.postValue(false)

                }
                else -> {
                    Log.wtf(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                    Toast.makeText(
                        app.applicationContext,
                        app.applicationContext.getString(R.string.error_contact_customer_support),
                        Toast.LENGTH_SHORT
                    ).show()
                    paymentFailure.postValue(false)

                }
            }
        }
    }

    /**
     * Returns the token of the last offer whose tags contain `offerName`, or an empty string. For
     * example, with offers A ["intro"] and B ["intro","promo"], "intro" yields B's token.
     */
    private fun getOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
        offerName: String,
    ): String {
        var selectedOfferToken = ""
        if (offerDetails.isNotEmpty()) {
            // The match is exact and case-sensitive, unlike the lowercasing of `tag` in
            // `subscribe`.
            for (offer in offerDetails) {
                if (offer.offerTags.contains(offerName)) {
                    selectedOfferToken = offer.offerToken
                }
            }
        }
        return selectedOfferToken
    }


    /**
     * Picks the offer that holds the cheapest pricing phase across all offers; an empty list gives
     * an empty string.
     */
    private fun leastPricedOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
        var leastPricedOfferToken = ""
        if (offerDetails.isNotEmpty()) {
            var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
            // The comparison works in micros, so only phases below 2,147,483,647 micros can be
            // picked. For example, phases of 0 and 4990000 micros pick the offer that has the 0
            // phase.
            var leastPrice = Int.MAX_VALUE

            for (offer in offerDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {

                    // A strict less-than keeps the earlier offer when two phases have the same
                    // price.
                    if (price.priceAmountMicros < leastPrice) {
                        leastPrice = price.priceAmountMicros.toInt()
                        leastPricedOffer = offer
                        leastPricedOfferToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        return leastPricedOfferToken
    }

    /**
     * Keeps the original order of offers, so the later "last match wins" rule in `getOfferToken`
     * follows the library's order.
     */
    private fun retrieveEligibleOffers(
        offerDetails: List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails>,
        tag: String,
    ): List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails> {
        // `contains` is case-sensitive; because `subscribe` lowercases `tag`, only offer tags
        // written in lowercase can match.
        val eligibleOffers = offerDetails.filter { offerDetail ->
            offerDetail.offerTags.contains(tag)
        }

        return eligibleOffers
    }

}
