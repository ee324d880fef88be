/*
 * Provides the common setup for the app's screens. On creation it shows the subclass's layout,
 * tags analytics and the Clarity session with the signed-in user, and attaches the shared billing
 * client to this activity's lifecycle. It also watches the business data and leaves the screen for
 * InitActivity once no business id remains. For subclasses it offers a bottom-sheet business
 * picker that keeps reopening until a business is selected, and a helper that stores a business's
 * number format, decimal digits and currency in preferences.
 */
package com.eldevio.billing.money.reports.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.ixmevel.android.sdk.Phrase
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.activities.InitActivity
import com.eldevio.billing.money.reports.activities.Login
import com.eldevio.billing.money.reports.activities.ManageBusiness
import com.eldevio.billing.money.reports.adapters.BusinessListAdapter
import com.eldevio.billing.money.reports.interfaces.BusinessSelectCallback
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.CurrencyInfo
import com.eldevio.pos.core.models.UserBusinessAccess
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.repository.ConfigRepo
import com.eldevio.pos.core.repository.InitRepo
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.repository.UserRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.services.IBusinessContext
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Subclasses supply only the layout through getLayoutResource, and the injected repositories
 * become usable once super.onCreate has run.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {
    /**
     * Stays null until onCreate creates it.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * This client is not injected; onCreate copies it from BillingClientState.
     */
    lateinit var billingClientLifecycleV3: BillingClientLifecycleV3

    @Inject
    lateinit var syneVikGo: SyneVikGo

    @Inject
    lateinit var businessRepo: BusinessRepo

    @Inject
    lateinit var businessContext: IBusinessContext

    @Inject
    lateinit var userRepo: UserRepo

    @Inject
    lateinit var productRepo: ProductRepo

    @Inject
    lateinit var businesscontext: BusinessContext

    @Inject
    lateinit var liteCounterStore: LiteCounterStore

    @Inject
    lateinit var initRepo: InitRepo

    @Inject
    lateinit var configRepo: ConfigRepo

    /**
     * Set only when the business LiveData emits, and to an empty string when the context has no
     * id, so reading it before the first emission throws.
     */
    lateinit var businessId: String

    @LayoutRes
    abstract fun getLayoutResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every later Globals.global_ctx use, such as the Prefs calls in saveSharedPrefs, then
        // acts on the most recently created activity.
        Globals.global_ctx = this
        setContentView(getLayoutResource())
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The analytics user id is set only when someone is signed in.
        if (FirebaseAuth.getInstance().currentUser != null) {
            mFirebaseAnalytics!!.setUserId(FirebaseAuth.getInstance().currentUser!!.uid)
        }
        // BillingClientState must already hold a client, or this assertion throws before the
        // activity finishes creating.
        billingClientLifecycleV3 = BillingClientState.billingClientLifecycleV3!!
        lifecycle.addObserver(billingClientLifecycleV3)
        val liveData = businessRepo.businessLiveData
        // The emitted business is ignored; on each emission the id is read from businessContext.
        liveData.observe(this) { business ->
            businessId = businessContext.businessId ?: ""

            // A null id clears the session and leaves for InitActivity.
            if (businessContext.businessId == null) {
                cleanupBusinessAndRoute()
            }
        }

        setupClarity()

    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? {


        return super.onCreateView(parent, name, context, attrs)
    }

    /**
     * The order matters: the id and business data are cleared first, then InitActivity is opened,
     * and finish removes this screen.
     */
    private fun cleanupBusinessAndRoute() {
        System.out.println("Routing to business selection")
// Clear the business ID from the session
        businessContext.clearBusinessId()
        initRepo.cleanUpBusiness()

        // Open the Init activity to select a business
        Globals.openClearAct(InitActivity::class.java)
        finish()
    }


    /**
     * This requires a signed-in user; otherwise the assertion throws.
     */
    fun initUser() {
        initRepo.initUser(FirebaseAuth.getInstance().currentUser!!.uid)
    }

    fun clearBusinessId() {
        businessContext.businessId = null
        Globals.openClearAct(Login::class.java)
    }

    /**
     * Shows the user's businesses in a bottom sheet and passes the chosen id to onSelectCallback.
     */
    fun selectBusinessList(onSelectCallback: BusinessSelectCallback) {
        var dialogView = layoutInflater.inflate(R.layout.bottomsheet_business_list, null)


        val dialog = BottomSheetDialog(this)
        dialog.setContentView(dialogView)
        // In landscape the sheet opens fully expanded. On screens wider than 450dp the window is
        // limited to 450dp in pixels; for example, density 2.0 gives 450*2+0.5 = 900.5, which
        // becomes 900px.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            val config = resources.configuration
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                // set max width on bottom sheet
                val d = Resources.getSystem().displayMetrics.density
                dialog.window!!.setLayout((450 * d + 0.5f).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        dialog.findViewById<View>(R.id.business_cancel)!!
            .setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.business_add)!!.setOnClickListener {
            Globals.openAct(
                ManageBusiness::class.java
            )
        }
        // The observer is declared before the dismiss listener so that the listener can refer to
        // it, even though it is assigned further down.
        lateinit var businessListObserver: Observer<List<UserBusinessAccess>?>
        // If the sheet is dismissed while businessContext still has no id, it is shown again, so
        // the user cannot leave it without choosing.
        dialog.setOnDismissListener {
            if (!businessContext.hasBusinessId()) {
                dialog.show()
            } else {
                userRepo.businessListLiveData.removeObserver(businessListObserver)
            }
        }

        val recyclerView: RecyclerView = dialog.findViewById(R.id.business_list)!!

        val mAdapter = BusinessListAdapter(
            this, this.businessContext.businessId,
            object : BusinessSelectCallback {
                // The sheet is dismissed before the caller's callback runs, and the dismiss
                // listener then decides between reopening the sheet and removing the observer.
                override fun onSelectBusiness(businessId: String) {
                    dialog.dismiss()
                    onSelectCallback.onSelectBusiness(businessId)
                    Subscribe.calledSaved = false
                }

            }
        )

        // The businesses are laid out in a two-column grid.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        val liveData = userRepo.businessListLiveData
        // The observer is bound to the activity and removed once the sheet is finally dismissed. A null list is shown as empty.
        businessListObserver = Observer { businessList ->

            mAdapter.addAll(businessList ?: emptyList())
        }
        liveData.observe(this, businessListObserver)


        dialog.show()
    }

    /**
     * Missing values fall back to defaults, and a digitsAfterDecimal of 0 counts as unset and is
     * stored as 2.
     */
    fun saveSharedPrefs(business: Business) {
        if (business.numberSystem != null) {
            Prefs.saveNumberSystem(Globals.global_ctx, business.numberSystem)
        } else {
            Prefs.saveNumberSystem(Globals.global_ctx, "#,###,##0.00")
        }
        if (business.digitsAfterDecimal != 0) {
            Prefs.saveDecimalSystem(Globals.global_ctx, business.digitsAfterDecimal)
        } else {
            Prefs.saveDecimalSystem(Globals.global_ctx, 2)
        }
        // The currency lookup is asynchronous through the listener, so the saved symbol can appear
        // after this method returns. The currency preference is keyed by business.oId.
        if (business.isoCurrencyCode != null) {
            configRepo.getCurrencyInfo(business.isoCurrencyCode!!, object :
                SingleObjectListener<CurrencyInfo> {
                override fun onSuccess(data: CurrencyInfo) {
                    Prefs.saveBusinessCurrency(
                        business.oId, Globals.global_ctx, data.symbol,
                        data.isoCurrencyCode
                    )
                }

                override fun onFailure(ex: RepositoryException) {
                    // If the lookup fails, the business gets the same "$"/"USD" pair used when it
                    // has no ISO code.
                    Prefs.saveBusinessCurrency(business.oId, Globals.global_ctx, "$", "USD")
                }
            })

        } else {
            Prefs.saveBusinessCurrency(business.oId, Globals.global_ctx, "$", "USD")
        }

    }


    /**
     * Every screen's AppCompat delegate is the one Phrase.getDelegate builds around the default
     * delegate.
     */
    override fun getDelegate(): AppCompatDelegate {
        return Phrase.getDelegate(this, super.getDelegate())
    }


    /**
     * Clarity is initialized with the application context each time an activity is created, and
     * then tagged with the user and the stored business.
     */
    private fun setupClarity() {
        // Set up a Clarity configuration object
        val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID")

        // Initialize Clarity SDK
        Clarity.initialize(applicationContext, config)
        setupClarityId()
        setupBusinessId(baseContext)
    }

    /**
     * Exceptions while tagging are logged through FirebaseFunctionsReff instead of being allowed
     * to crash the screen.
     */
    private fun setupClarityId() {
        // Set the custom user ID
        if (FirebaseAuth.getInstance().currentUser != null) {
            try {
                val uid = FirebaseAuth.getInstance().currentUser!!.uid
                Clarity.setCustomUserId(uid)
            } catch (e: Exception) {
                FirebaseFunctionsReff.logException(e)
            }
        }

    }

    /**
     * The preference is read twice and the tag is set only when the first read is non-null.
     */
    private fun setupBusinessId(context: Context) {
        try {
            if (Prefs.getSelectedBusinessId(context) != null) {
                val businessId = Prefs.getSelectedBusinessId(context)
                Clarity.setCustomTag("businessId", businessId)
            }
        } catch (e: Exception) {
            FirebaseFunctionsReff.logException(e)
        }
    }
}
