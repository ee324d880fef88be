/*
 * Runs the main signed-in screen. onCreate sends users without a sign-in or a selected business
 * elsewhere. Otherwise it waits for business data, then loads today's report figures, fills in
 * payment defaults and wires a bottom bar or side rail that swaps sales, expenses, reports and
 * more fragments into one container. Banners for the trial, grace period, anonymous accounts and
 * unverified email follow cached subscription data and the auth state. From the reports tab the
 * share action writes the report list to an .xls workbook, or the drawn report view to a one-page
 * PDF, then saves it through SAFProxyActivity or sends it to a messaging app. Keys from a hardware
 * scanner build a barcode string that goes to BarcodeViewModel on Enter.
 */
package com.eldevio.billing.money.reports.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigationrail.NavigationRailView
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.DialogueConfirmEmailAddressBinding
import com.eldevio.billing.money.reports.fragments.ExpenseManagementFragment
import com.eldevio.billing.money.reports.fragments.GetItemPriceFragment
import com.eldevio.billing.money.reports.fragments.ItemPricePopupShower
import com.eldevio.billing.money.reports.fragments.MoreFragment
import com.eldevio.billing.money.reports.fragments.ReportsFragment
import com.eldevio.billing.money.reports.fragments.SalesFragment
import com.eldevio.billing.money.reports.interfaces.GetValueFromUser
import com.eldevio.billing.money.reports.models.ReportsCategory
import com.eldevio.billing.money.reports.utils.FirebaseFunctionsReff
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.OpenReports
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.billing.money.reports.utils.SAFProxyActivity
import com.eldevio.billing.money.reports.utils.StateHomeBaseListener
import com.eldevio.billing.money.reports.utils.StateValue
import com.eldevio.billing.money.reports.utils.Subscribe
import com.eldevio.billing.money.reports.utils.SubscribeV3
import com.eldevio.billing.money.reports.viewmodels.BarcodeViewModel
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.models.BusinessPartial
import com.eldevio.pos.core.models.UserPartial
import com.eldevio.pos.core.repository.BusinessUserRepo
import com.eldevio.pos.core.repository.ExpenseRepo
import com.eldevio.pos.core.repository.PurchaseRepo
import com.eldevio.pos.core.repository.ReceiptRepo
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.repository.SaleReportRepo
import com.eldevio.pos.core.repository.StaffRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.services.PaymentMode
import com.eldevio.pos.core.utils.LocaleUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import javax.inject.Inject

import org.apache.poi.hssf.usermodel.HSSFRichTextString
import org.apache.poi.hssf.usermodel.HSSFWorkbook

/**
 * Implements ItemPricePopupShower through showItemPricePopup and StateHomeBaseListener through
 * checkChats. onCreate registers this instance with StateValue as that listener.
 */
@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity(), ItemPricePopupShower, StateHomeBaseListener {
    /**
     * Assigned only in portrait, by updateDashboardUi. Reading it before then, or in landscape,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Created once and kept across business updates, so the share menu and the OpenReports jump
     * always refer to the same reports fragment.
     */
    private var reportsFragment: ReportsFragment? = null
    private var expenseManagementFragment: ExpenseManagementFragment? = null
    private var moreFragment: MoreFragment? = null

    /**
     * True until the first updateDashboardUi call has selected and committed the sales tab. Later
     * business emissions then leave the shown tab alone.
     */
    private var initStart = true
    /**
     * Guards initSyneVik, so user registration runs once per activity instance however often the
     * business data is emitted.
     */
    private var syneVikCalled = false

    @Inject
    lateinit var businessUserRepo: BusinessUserRepo

    @Inject
    lateinit var permissionsContext: PermissionsContext

    /**
     * Characters typed by a hardware scanner since the last Enter. dispatchKeyEvent fills it and
     * clears it.
     */
    private var barcode = ""

    /**
     * Copy of the one-shot OpenReports.data. Only the exact value "OpenReports" opens the reports
     * tab.
     */
    private var navToReports: String? = null
    /**
     * Landscape counterpart of bottomNavigation, found under the same view id. It is lateinit and
     * is assigned only in landscape.
     */
    private lateinit var navigationRailView: NavigationRailView

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var expenseRepo: ExpenseRepo

    @Inject
    lateinit var saleReportRepo: SaleReportRepo

    @Inject
    lateinit var purchaseRepo: PurchaseRepo

    @Inject
    lateinit var localizerSettings: LocalizerSettings


    @Inject
    lateinit var staffRepo: StaffRepo

    @Inject
    lateinit var saleRepo: SaleRepo

    companion object {
        /**
         * Shared by all instances. Each updateDashboardUi call replaces it with a new
         * SalesFragment, so the static click handler below reaches the most recently created one.
         */
        private var salesFragment: SalesFragment? = null

        /**
         * Static entry point for dialog element clicks, forwarded to the current SalesFragment. It
         * throws a NullPointerException if no dashboard has built its fragments yet.
         */
        @JvmStatic
        fun onDialogElementClick(view: View?) {
            salesFragment!!.onDialogElementClick(view)
        }
    }

    private fun routeToLandingPage() {
        println("Routing to landing page")
        // Opens the landing screen through Globals.openClearAct and then finishes this activity,
        // so back does not return to the dashboard.
        Globals.openClearAct(LandingActivity::class.java)
        finish()
    }

    private fun cleanupBusinessAndRoute() {
        println("Routing to business selection")
        // The stored business id is cleared before the business cleanup and the switch to
        // InitActivity, so the next start does not find the same business selected.
        businessContext.clearBusinessId()
        initRepo.cleanUpBusiness()
        Globals.openClearAct(InitActivity::class.java)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no signed-in user the elvis branch routes to landing and returns from onCreate, so
        // nothing below runs without a user.
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return routeToLandingPage()
                OneSignal.promptForPushNotifications()
        StateValue.setStateHomeBaseListener(this)
        // The subscription scheme flag chooses which cached business info is read, SubscribeV3 or
        // the V2 Subscribe store. Both branches apply the same banner rules.
        if (Prefs.isSubV3(applicationContext)) {
            val businessInfoV3 = SubscribeV3.getBusinessInfoV3(applicationContext)
            // canClaimFreeTrial is checked for null before its value. Missing info, or false,
            // hides the trial banner.
            if (businessInfoV3?.canClaimFreeTrial != null && businessInfoV3.canClaimFreeTrial) showTrialBanner() else hideTrialBanner()
            // The grace banner is only ever shown here. When there is no current subscription or
            // it is not in grace, it keeps its layout visibility.
            if (businessInfoV3?.currentSubscription != null && businessInfoV3.currentSubscription!!.isGracePeriod) showGracePeriodBanner()
        } else {
            val businessInfoV2 = Subscribe.getBusinessInfoV2(applicationContext)
            if (businessInfoV2?.isCanClaimFreeTrial != null && businessInfoV2.isCanClaimFreeTrial) showTrialBanner() else hideTrialBanner()
            if (businessInfoV2?.currentSubscription != null && businessInfoV2.currentSubscription!!.isGracePeriod) showGracePeriodBanner()
        }
        // The anonymous banner depends on the counter read before saveIsAnonymousCanBeCalled
        // updates it, so this check must stay ahead of the save.
        if (currentUser.isAnonymous && Prefs.isAnonymousCanBeCalled(this) > 0) {
            findViewById<View>(R.id.clAnonymousDialog).visibility = View.VISIBLE
        }
        Prefs.saveIsAnonymousCanBeCalled(this)
        initRepo.initUser(FirebaseAuth.getInstance().currentUser!!.uid)
        FirebaseFunctionsReff.setUserProperties()
        // Without a selected business the user goes back to business selection. The statements
        // after this if/else still run in that case.
        if (businessContext.hasBusinessId().not()) {
            cleanupBusinessAndRoute()
        } else {
            businessId = businessContext.businessId!!
            initRepo.initBusiness(businessId)
            // Clears any sale held in liteCounterStore whenever the dashboard opens for a
            // business.
            liteCounterStore.clearSale()

            // Each non-null business emission redoes the dashboard setup. updateDashboardUi must
            // run before the reports jump below, because it assigns the navigation views and the
            // reports fragment that the jump uses.
            businessRepo.businessLiveData.observe(this) {
                if (it != null) {
                    initReports()
                    updateDashboardUi()
                    navToReports = OpenReports.data
                    if (navToReports != null) {
                        // OpenReports.data is reset to null after use, so the reports tab is
                        // forced once per request and not on every later business update.
                        if (navToReports == "OpenReports") {
                            if (Globals.isLandScape(this@DashboardActivity)) {
                                navigationRailView.setSelectedItemId(R.id.reportsTab)
                            } else {
                                bottomNavigation.selectedItemId = R.id.reportsTab
                            }
                            commitFragment(reportsFragment)
                            OpenReports.data = null
                        }
                    }
                    // Registration is placed after the UI setup and guarded, so repeated emissions
                    // do not register the user again.
                    initSyneVik()
                    saveSharedPrefs(it)
                }
            }

            // Staff data is loaded for the current business. Its observer sets the permissions
            // that the share action checks later through canViewReports.
            staffRepo.setUpStaffLiveData(businessContext.businessId.toString())
            staffRepo.staffLiveData.observe(this){
                // Sign-out can happen while this observer is live. Checking the user again sends
                // the screen to landing instead of matching staff against a stale account.
                if(FirebaseAuth.getInstance().currentUser==null){
                    routeToLandingPage()
                }else{
                    if(it != null){
                        for(permission in it){
                            // The first staff entry whose email equals the signed-in email sets
                            // the permissions, and break ignores any later duplicates. A null
                            // email in any entry reached throws.
                            if(permission.email!! == currentUser.email){
                                permissionsContext.setCurrentUserPermissions(permission,businesscontext.businessId!!,FirebaseAuth.getInstance().currentUser!!.uid)
                                break
                            }
                        }
                    }
                }
            }
        }
        setupGracePeriodSnackBar()

        // When the selected scheme has no cached business info, Subscribe.calledSaved is reset and
        // billingClientLifecycleV3.queryDummyPriceMap is called. This happens in both branches.
        if (Prefs.isSubV3(applicationContext))
        {
            if(SubscribeV3.getBusinessInfoV3(applicationContext) == null)
            {
                Subscribe.calledSaved = false
                billingClientLifecycleV3.queryDummyPriceMap()
            }
        }
        else
        {
            if(Subscribe.getBusinessInfoV2(applicationContext) == null)
            {
                Subscribe.calledSaved = false
                billingClientLifecycleV3.queryDummyPriceMap()
            }
        }

        // Asks for the options menu to be rebuilt, so onCreateOptionsMenu inflates the share and
        // store actions.
        invalidateOptionsMenu()
        checkEmailVerified()
        // The unread chat count drives the new-message indicator: visible when above zero, gone
        // otherwise. checkChats, run from onResume, refreshes the count.
        syneVikGo.getCount().observe(this) {
            val ivNewMessageDashboard: ImageView = findViewById(R.id.ivNewMessageDashboard)
            Glide.with(this).asGif().load(R.drawable.anim_new_message_bizli).into(ivNewMessageDashboard)
            if (it > 0) {
                ivNewMessageDashboard.visibility = View.VISIBLE
            } else {
                ivNewMessageDashboard.visibility = View.GONE
            }
        }
        // Copies a remote config boolean into Globals.isNewPostSale. It holds whatever value the
        // remote config instance currently has.
        Globals.isNewPostSale = FirebaseRemoteConfig.getInstance().getBoolean("bizli_exp_pre_post_sale")
    }

    private fun checkEmailVerified() {
        val emailVerificationDate = Prefs.getLastSentVerificationEmail(applicationContext)
        val currentDate: Long = Date().time
        // Whole seconds since the last verification email
        val x: Double = ((currentDate - emailVerificationDate) / 1000).toDouble()
        // Seconds become hours, and under 6 skips the check. Example: an email sent 21540 s ago
        // gives 5.98 hours and returns; 21600 s gives exactly 6 and goes on.
        val difference: Double = x / 3600
        if (difference < 6) {
            return
        }
        val currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
        // The whole check is gated by a remote config boolean. When it is off, neither the
        // snackbar nor the user record update happens.
        if (FirebaseRemoteConfig.getInstance().getBoolean("VERIFY_EMAIL_DIALOGUE")) {
            if (currentUser==null)
                return
            if (currentUser.isEmailVerified.not()) {
                // The user is reloaded first so isEmailVerified reflects the server. The snackbar
                // only shows and gets its click handler after that succeeds.
                FirebaseAuth.getInstance().currentUser!!.reload().addOnSuccessListener {
                    val clVerifyEmailSnackBar: RelativeLayout = findViewById(R.id.clVerifyEmailSnackBar)
                    clVerifyEmailSnackBar.visibility = View.VISIBLE
                    clVerifyEmailSnackBar.setOnClickListener {
                        showVerifyEmailDialogue()
                    }
                }
            } else {
                // A verified user gets emailVerified set on the stored user record. This write
                // repeats on every check that passes the cooldown and the flag.
                val userPartial = UserPartial(currentUser.uid)
                userPartial.setEmailVerified(true)
                userRepo.updateUserPartial(userPartial)
            }
        }
    }

    private fun showVerifyEmailDialogue() {
        val binding: DialogueConfirmEmailAddressBinding = DialogueConfirmEmailAddressBinding.inflate(layoutInflater)
        val verifyEmailDialog = Dialog(this)
        verifyEmailDialog.setContentView(binding.root)
        val window = verifyEmailDialog.window
        // The dialog is made full width but only as tall as its content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.tvEmail.text=FirebaseAuth.getInstance().currentUser?.email
        binding.btnContactUs.setOnClickListener {
            verifyEmailDialog.dismiss()
            syneVikGo.showChats(this, "screen", "DashBoardActivity")

        }
        binding.btnSendVerificationEmail.setOnClickListener {
            verifyEmailDialog.dismiss()
            sendVerificationEmail()
        }
        binding.imClose.setOnClickListener {
            verifyEmailDialog.dismiss()
        }

        // Every way of closing the dialog hides the verify snackbar, including contact, send, the
        // close icon and back. It reappears only when checkEmailVerified shows it again.
        verifyEmailDialog.setOnDismissListener {
            val clVerifyEmailSnackBar: View = findViewById(R.id.clVerifyEmailSnackBar)
            clVerifyEmailSnackBar.visibility = View.GONE
        }
        verifyEmailDialog.show()
    }

    private fun hideTrialBanner() {
        findViewById<View>(R.id.clGetTrial).visibility = View.GONE
    }

    private fun sendVerificationEmail() {
        // The send time is stored before the request, so the 6 hour cooldown in checkEmailVerified
        // counts from this attempt even when sending fails.
        Prefs.setLastSentVerificationEmail(applicationContext, Date().time)

        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setAndroidPackageName(
                packageName, true, null
            )
            .setUrl("https://verify-email.example")
            .build()

        val firebaseAuth = FirebaseAuth.getInstance()
        // The auth language is set to the app's saved language code, so the verification email
        // uses that language.
        firebaseAuth.setLanguageCode(Prefs.getLangCode(applicationContext))

        // The result appears as a short toast: the success text plus the user's email, or the
        // exception message on failure.
        firebaseAuth.currentUser!!.sendEmailVerification(actionCodeSettings).addOnCompleteListener {
            if (it.isSuccessful) {
                val successMessage = getString(R.string.verification_email_sent)
                Toast.makeText(
                    applicationContext,
                    successMessage + " " + FirebaseAuth.getInstance().currentUser!!.email,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    applicationContext,
                    "" + it.exception!!.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    private fun showGracePeriodBanner() {
        findViewById<View>(R.id.graceBanner).visibility = View.VISIBLE
        // Tapping the grace banner opens SubscriptionActivity. The cancel icon only hides the
        // banner and stores nothing, so onCreate can show it again.
        val pay = findViewById<View>(R.id.graceBanner)
        pay.setOnClickListener { startActivity(Intent(this, SubscriptionActivity::class.java)) }
        findViewById<View>(R.id.ivCancelGraceBanner).setOnClickListener { findViewById<View>(R.id.graceBanner).visibility = View.GONE }
    }

    private fun showTrialBanner() {
        findViewById<View>(R.id.clGetTrial).visibility = View.VISIBLE
        val clGetTrial = findViewById<View>(R.id.clGetTrial)
        clGetTrial.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
            // Each tap on the trial banner opens SubscriptionActivity and logs an analytics event
            // tagged with the business id.
            Globals.logEvent(applicationContext, "bizli_claim_free_trial_banner", businessContext.businessId)
        }
        findViewById<View>(R.id.ivCancelTrialBanner).setOnClickListener { findViewById<View>(R.id.clGetTrial).visibility = View.GONE }
    }

    private fun setupGracePeriodSnackBar() {
        try {
            // Any exception from the grace snackbar call is swallowed, so it cannot stop onCreate
            // from finishing.
            billingClientLifecycleV3.callGracePeriodSnackbar(this)
        } catch (ex: Exception) {
        }
    }

    private fun initSyneVik() {
        if (!syneVikCalled) {
            syneVikGo.registerUser("1.1.0", applicationContext)
            // Flipping false to true marks registration as done for this instance.
            syneVikCalled = !syneVikCalled
        }
    }

    private fun initReports() {
        // ViewModelProvider(this) returns the same ReportsViewModel for this activity on every
        // call, so repeated emissions refresh one model.
        val initViewModel = ViewModelProvider(this).get(ReportsViewModel::class.java)
        val currentToDate = Date(Date().time)
        val to = Date()
        // 23:59:59 after now
        val currentFromDate = Date(to.time + 86399000)
        // Now is passed as fromdate and the later time as todate. Example: at 10:00:00 the range
        // runs to 09:59:59 the next day.
        this.getTotalSales(
            initViewModel,
            businesscontext,
            saleReportRepo,
            currentToDate,
            currentFromDate,
            localeUtil,
            ArrayList()
        )
        this.getStockEntries(
            initViewModel,
            businesscontext,
            saleReportRepo,
            currentToDate,
            currentFromDate
        )
        this.getTopPurchaseItem(
            initViewModel,
            businesscontext,
            purchaseRepo,
            currentToDate,
            currentFromDate,
            localeUtil
        )
        this.getExpenses(
            initViewModel,
            businesscontext,
            expenseRepo,
            currentToDate,
            currentFromDate,
            ArrayList()
        )
        // A business with no payment settings gets cash, debit card and credit card, with BHIM UPI
        // added when the cached country code is "IN". The cached business must exist, or the !!
        // throws.
        if (businessRepo.getBusinessCache(businessContext.businessId!!)!!.paymentSetting == null) {
            val payments = ArrayList<String>()
            payments.add(PaymentMode.PAYMENT_MODE_CASH.value())
            payments.add(PaymentMode.PAYMENT_MODE_DEBIT_CARD.value())
            payments.add(PaymentMode.PAYMENT_MODE_CREDIT_CARD.value())
            if (businessRepo.getBusinessCache(businessContext.businessId!!)!!.countryCode == "IN")
                payments.add(PaymentMode.PAYMENT_MODE_BHIM_UPI.value())
            updateBusiness(payments)
        }
        // The first default payment is the saved per-business choice, or cash when none is saved
        // as an empty string.
        if (Prefs.getDefPaymentMethod1(applicationContext, businesscontext.businessId).equals("")) {
            Globals.defaultPayment1 = PaymentMode.PAYMENT_MODE_CASH.value()
        } else {
            Globals.defaultPayment1 = Prefs.getDefPaymentMethod1(applicationContext, businesscontext.businessId)
        }

        // The second default is the saved choice. Without one it is BHIM UPI for country "IN" and
        // credit card otherwise.
        if (Prefs.getDefPaymentMethod2(applicationContext, businesscontext.businessId).equals("")) {
            if (businessRepo.getBusinessCache(businessContext.businessId!!)!!.countryCode == "IN")
                Globals.defaultPayment2 = PaymentMode.PAYMENT_MODE_BHIM_UPI.value()
            else Globals.defaultPayment2 = PaymentMode.PAYMENT_MODE_CREDIT_CARD.value()
        } else {
            Globals.defaultPayment2 = Prefs.getDefPaymentMethod2(applicationContext, businesscontext.businessId)
        }
    }

    private fun updateBusiness(payments: ArrayList<String>) {
        // Only the payment settings are set on the partial update. Both write callbacks are empty,
        // so success and failure are ignored here.
        val businessPartial = BusinessPartial(businessContext.businessId!!)
        businessPartial.setPaymentSettings(payments)
        businessRepo.updateBusinessPartial(businessPartial, object : OnWriteListener {
            override fun onOnlineFailure(e: RepositoryException) {
            }

            override fun onOnlineSuccess() {
            }

        })
    }


    fun getReceipts(
        viewModel: ReportsViewModel,
        businesscontext: BusinessContext,
        receiptRepo: ReceiptRepo,
        fromdate: Date,
        todate: Date
    ) {
        viewModel.getReceipts(
            businesscontext,
            receiptRepo,
            fromdate,
            todate
        )
    }

    /**
     * Forwards its arguments unchanged to the view model. The other get wrappers here do the same,
     * except that getTopPurchaseItem passes only the business id.
     */
    fun getStockEntries(
        viewModel: ReportsViewModel,
        businesscontext: BusinessContext,
        saleReportRepo: SaleReportRepo,
        fromdate: Date,
        todate: Date
    ) {
        viewModel.getStockEntries(
            businesscontext,
            saleReportRepo,
            fromdate,
            todate
        )
    }

    fun getTotalSales(
        viewModel: ReportsViewModel,
        businesscontext: BusinessContext,
        saleReportRepo: SaleReportRepo,
        fromdate: Date,
        todate: Date,
        localeUtil: LocaleUtil,
        filterList: ArrayList<String>
    ) {
        viewModel.getTotalSales(
            businesscontext,
            saleReportRepo,
            fromdate, todate, localeUtil, filterList
        )
    }

    fun getExpenses(
        viewModel: ReportsViewModel,
        businesscontext: BusinessContext,
        expenseRepo: ExpenseRepo,
        fromdate: Date,
        todate: Date,
        filterList: ArrayList<String>
    ) {
        viewModel.getExpenses(
            businesscontext,
            expenseRepo,
            fromdate,
            todate,
            filterList
        )
    }

    fun getTopPurchaseItem(
        viewModel: ReportsViewModel,
        businesscontext: BusinessContext,
        purchaseRepo: PurchaseRepo,
        fromdate: Date,
        todate: Date,
        localeUtil: LocaleUtil
    ) {
        // Unlike the other wrappers, this passes businesscontext.businessId to the view model
        // instead of the context itself.
        viewModel.getPurchaseItems(
            purchaseRepo,
            businesscontext.businessId,
            fromdate,
            todate, localeUtil
        )
    }

    /**
     * Both orientations use the view id bottomNavigation. Only one of navigationRailView and
     * bottomNavigation is initialised, chosen by orientation, and the other must not be touched.
     * The sales, expenses and more fragments are new instances on every call; the reports
     * fragment is created once.
     */
    private fun updateDashboardUi() {

        // One layout id serves both orientations, and Globals.isLandScape decides whether it is
        // read as a navigation rail or a bottom bar.
        if (Globals.isLandScape(this)) navigationRailView = findViewById(R.id.bottomNavigation) else bottomNavigation = findViewById(
            R.id.bottomNavigation
        )
        // The reports fragment is reused once it exists. The other three fragments are rebuilt on
        // every call, and the listeners below capture those new instances.
        reportsFragment = reportsFragment ?: ReportsFragment()
        salesFragment = SalesFragment()
        expenseManagementFragment = ExpenseManagementFragment()
        moreFragment = MoreFragment()

        val toolbar: Toolbar = findViewById(R.id.mainToolBar)
        // The toolbar is set as the action bar on each call, so the menu inflated in
        // onCreateOptionsMenu appears in it.
        setSupportActionBar(toolbar)


        findViewById<View>(R.id.ivHelpDeskTopBarMain).setOnClickListener { syneVikGo.showChats(this@DashboardActivity, "screen", "CreateBusinessActivity =") }
        findViewById<View>(R.id.tvResources).setOnClickListener { startActivity(Intent(applicationContext, AppHelpActivity::class.java)) }

        // Only the first call selects the sales item and commits the sales fragment. Later calls
        // leave the shown fragment alone.
        if (initStart) {
            if (Globals.isLandScape(this)) navigationRailView.selectedItemId = R.id.menuPrimaryItem else bottomNavigation.selectedItemId = R.id.menuPrimaryItem
            commitFragment(salesFragment)
            initStart = !initStart
        }
        // The login state preference is set to "1" only while it is empty, so an existing value is
        // never overwritten.
        if (Globals.ldPr(Prefs.PREF_LOGIN_STATE) == "") {
            Globals.svPr(Prefs.PREF_LOGIN_STATE, "1")
        }
        // Each menu item id commits its fragment. Returning true marks the item as selected, and
        // unknown ids commit nothing.
        if (Globals.isLandScape(this)) navigationRailView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menuPrimaryItem -> commitFragment(salesFragment)
                R.id.expensesTab -> commitFragment(expenseManagementFragment)
                R.id.moreTab -> commitFragment(moreFragment)
                R.id.reportsTab -> commitFragment(reportsFragment)
            }
            true
        } else {
            bottomNavigation.setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.menuPrimaryItem -> commitFragment(salesFragment)
                    R.id.expensesTab -> commitFragment(expenseManagementFragment)
                    R.id.moreTab -> commitFragment(moreFragment)
                    R.id.reportsTab -> commitFragment(reportsFragment)
                }
                true
            }
        }
        // Tapping the anonymous banner opens LinkAccountActivity. The cancel icon below only hides
        // the banner.
        findViewById<View>(R.id.clAnonymousDialog).setOnClickListener {
            Globals.openAct(
                LinkAccountActivity::class.java
            )
        }
        findViewById<View>(R.id.ivCancelDashboardAnonymous).setOnClickListener { findViewById<View>(R.id.clAnonymousDialog).visibility = View.GONE }
    }

    private fun commitFragment(fragment: Fragment?) {
        val transaction = this.supportFragmentManager.beginTransaction()
        // replace removes whatever the container held before. A null fragment throws at the !!,
        // and commit schedules the change instead of applying it at once.
        transaction.replace(R.id.fmHomeBaseDashBoardLayout, fragment!!).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Share exports reports only while the reports fragment is visible. On any other tab
            // it shares the app instead.
            R.id.action_share -> if (reportsFragment?.isVisible!!) {
                // Users without report view permission for this business get a toast, and the
                // export sheet does not open.
                if (!permissionsContext.canViewReports(businessContext.businessId!!,FirebaseAuth.getInstance().currentUser!!.uid)) {
                    Toast.makeText(applicationContext, getString(R.string.no_permission), Toast.LENGTH_SHORT).show()
                    return super.onOptionsItemSelected(item)
                }
                val bottomSheetView = layoutInflater.inflate(R.layout.dialogue_excel_pdf, null)
                val bottomSheetDialog =
                    BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
                bottomSheetDialog.setContentView(bottomSheetView)
                bottomSheetDialog.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { bottomSheetDialog.dismiss() }
                bottomSheetDialog.findViewById<LinearLayout>(R.id.llExcel)!!.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    // The Excel and PDF choices both read the reports fragment's list and recycler
                    // view at tap time, then open the save or share sheet.
                    saveOrShareDialogue(reportsFragment!!.list, reportsFragment!!.recyclerView, "xls")
                }
                bottomSheetDialog.findViewById<LinearLayout>(R.id.llPDF)!!.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    saveOrShareDialogue(reportsFragment!!.list, reportsFragment!!.recyclerView, "pdf")
                }
                bottomSheetDialog.show()
            } else Globals.shareApp()
            // The store action redirects through Globals.playstoreRedirect. Every branch ends by
            // returning the superclass result.
            R.id.action_store -> Globals.playstoreRedirect()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveOrShareDialogue(list: ArrayList<ReportsCategory>?, recyclerView: View, fileType: String) {
        val bottomSheetView = layoutInflater.inflate(R.layout.save_share_popup, null)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
        // Save writes the file and hands it to SAFProxyActivity for public storage. The sheet is
        // dismissed only in the save paths.
        bottomSheetDialog.findViewById<LinearLayout>(R.id.llSave)!!.setOnClickListener {
            if (fileType == "xls") {
                saveExcel(list, bottomSheetDialog)
            } else {
                savePDF(recyclerView, bottomSheetDialog)
            }
        }
        // The share paths keep the sheet open. The Excel share reads reportsFragment.list
        // directly, not the list parameter.
        bottomSheetDialog.findViewById<LinearLayout>(R.id.llShare)!!.setOnClickListener {
            if (fileType == "xls") {
                shareExcel(reportsFragment!!.list)
            } else {
                sharePDF(recyclerView)
            }
        }
        bottomSheetDialog.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    override fun onBackPressed() {
        val backPressedDialog = Dialog(this, R.style.Theme_Dialog)
        backPressedDialog.setContentView(R.layout.popup_bizli_menu_back_pressed)
        backPressedDialog.setCancelable(true)
        val message = backPressedDialog.findViewById<TextView>(R.id.tvPopupBackPressedMessage)
        // Translated exit messages longer than 200 characters are shown at 12sp, so they fit the
        // dialog.
        if (Globals.getStr(R.string.are_you_sure_exit).length > 200) {
            message.textSize = (12f)
        }
        val yesBtn = backPressedDialog.findViewById<Button>(R.id.tvPopupBackPressedOk)
        yesBtn.backgroundTintList = ContextCompat.getColorStateList(this, R.color.redColor)
        yesBtn.text = Globals.getStr(R.string.yes_exit)
        val noBtn = backPressedDialog.findViewById<Button>(R.id.tvPopupBackPressedCancel)
        noBtn.backgroundTintList = ContextCompat.getColorStateList(this, R.color.bizliSGreen)
        noBtn.text = Globals.getStr(R.string.cancel_btn)
        noBtn.visibility = View.VISIBLE
        Globals.setHtml(message, Globals.getStr(R.string.are_you_sure_exit))
        yesBtn.setOnClickListener {
            backPressedDialog.dismiss()
            // Confirming exit finishes this activity and every activity below it with the same
            // affinity in the task.
            finishAffinity()
        }
        noBtn.setOnClickListener { backPressedDialog.dismiss() }
        backPressedDialog.show()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_toolbar_box_new
    }

    override fun showItemPricePopup(itemName: String?, cancellable: Boolean, caller: GetValueFromUser?) {
        val itemPriceFragment: DialogFragment? = Globals.getItemPriceFragment
        // Any price dialog already held in Globals is dismissed first, so only one is shown at a
        // time.
        if (itemPriceFragment != null) {
            itemPriceFragment.dismiss()
        }
        var itemPrice: String? = Globals.itemPrices[itemName]
        // A remembered price for the item name prefills the dialog. A name with no entry starts
        // from an empty string.
        if (itemPrice == null) {
            itemPrice = ""
        }
        Globals.getItemPriceFragment = GetItemPriceFragment(itemName, itemPrice, caller)
        val priceFragment = Globals.getItemPriceFragment
        priceFragment?.setCancelable(cancellable)
        // The new fragment is stored in Globals before it is shown, so the next call can find and
        // dismiss it.
        Globals.getItemPriceFragment!!.show(this.supportFragmentManager, null)
    }

    // Collects key presses from a hardware barcode scanner until Enter
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events count, so each character key press adds one character.
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            // Enter publishes the collected barcode and resets the buffer. Returning false keeps
            // that key press from reaching super.
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                BarcodeViewModel.setBarcode(barcode)
                barcode = ""
                return false
            } else if (event.unicodeChar != 0) barcode += event.unicodeChar.toChar()
        }
        // Non-Enter key presses and all key-up events still go to normal dispatch, so focused
        // views receive the characters too.
        return super.dispatchKeyEvent(event)
    }

    private fun shareExcel(reportList: ArrayList<ReportsCategory>?) {
        val hssfWorkbook = HSSFWorkbook()
        // The workbook has one sheet. Row 0 holds the serial, category and value headers.
        val hssfSheet = hssfWorkbook.createSheet("Sales Report")
        val hssfRow = hssfSheet.createRow(0)
        val column1 = hssfRow.createCell(0)
        column1.setCellValue(HSSFRichTextString("S.No"))
        val column2 = hssfRow.createCell(1)
        column2.setCellValue(HSSFRichTextString("Report Category"))
        val column3 = hssfRow.createCell(2)
        column3.setCellValue(HSSFRichTextString("Value"))

        // Data starts at row 1, and each item's serial equals its row index: the first item is 1,
        // the second 2. A null list leaves only the header row.
        var row = 1
        reportList?.forEach {
            val hssfRow1 = hssfSheet.createRow(row)
            val col1 = hssfRow1.createCell(0)
            col1.setCellValue(HSSFRichTextString(row.toString()))
            // An empty name or value is written as "-", so no cell in a data row is blank.
            if (it.name != "") {
                val col2 = hssfRow1.createCell(1)
                col2.setCellValue(HSSFRichTextString(it.name))
            } else {
                val col2 = hssfRow1.createCell(1)
                col2.setCellValue("-")
            }
            if (it.value != "") {
                val col3 = hssfRow1.createCell(2)
                col3.setCellValue(HSSFRichTextString(it.value))
            } else {
                val col3 = hssfRow1.createCell(2)
                col3.setCellValue("-")
            }
            row++
        }
        var fileOut: FileOutputStream? = null
        var f: File?= null
        try {
            // The target path comes from the report date range, so an older file for the same
            // range is deleted and replaced.
            f = File(createUniqueCacheFile("xls").path.toString())
            fileOut = FileOutputStream(f)
            hssfWorkbook.write(fileOut)

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is flushed and closed even after a write error. Close errors are only
            // printed.
            fileOut?.run {
                try {
                    flush()
                    close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            // Sending happens in finally, after the stream is closed, whatever the write outcome.
            sendWhatsApp(f!!, "xls")
        }
    }

    private fun sharePDF(recyclerView: View) {
        // The bitmap takes the view's current size, so the view must already be laid out.
        // Bitmap.createBitmap throws for a zero width or height.
        val bitmap: Bitmap = Bitmap.createBitmap(recyclerView.width, recyclerView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgDrawable = recyclerView.background
        // The view's background, or plain white when it has none, is drawn first, so transparent
        // areas are not blank in the PDF.
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        recyclerView.draw(canvas)
        val document = PdfDocument()
        // The single page has exactly the bitmap's size in points, and the image is drawn at the
        // page origin.
        val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
        val page = document.startPage(pageInfo)
        page.canvas.drawBitmap(bitmap, 0f, 0f, null)
        document.finishPage(page)
        saveImageToPDF(document, createUniqueCacheFile("pdf").path.toString())
    }

    private fun savePDF(recyclerView: View, bottomSheetDialog: BottomSheetDialog) {
        val bitmap: Bitmap = Bitmap.createBitmap(recyclerView.width, recyclerView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgDrawable = recyclerView.background
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        recyclerView.draw(canvas)
        val document = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
        val page = document.startPage(pageInfo)
        page.canvas.drawBitmap(bitmap, 0f, 0f, null)
        document.finishPage(page)
        val path: String = createUniqueCacheFile("pdf").path.toString()
        val outputStream = FileOutputStream(path)
        try {
            // use closes the stream and finally closes the document even if writeTo throws. Only
            // after both succeed is the file handed to public storage.
            outputStream.use { document.writeTo(it) }
        } finally {
            document.close()
        }
        SAFProxyActivity.saveFileToPublicStorage(this, File(path))
        bottomSheetDialog.dismiss()
    }

    private fun saveExcel(reportList: ArrayList<ReportsCategory>?, bottomSheetDialog: BottomSheetDialog) {
        val hssfWorkbook = HSSFWorkbook()
        val hssfSheet = hssfWorkbook.createSheet("Sales Report")
        val hssfRow = hssfSheet.createRow(0)
        val column1 = hssfRow.createCell(0)
        column1.setCellValue(HSSFRichTextString("S.No"))
        val column2 = hssfRow.createCell(1)
        column2.setCellValue(HSSFRichTextString("Report Category"))
        val column3 = hssfRow.createCell(2)
        column3.setCellValue(HSSFRichTextString("Value"))

        var row = 1
        reportList?.forEach {
            val hssfRow1 = hssfSheet.createRow(row)
            val col1 = hssfRow1.createCell(0)
            col1.setCellValue(HSSFRichTextString(row.toString()))
            if (it.name != "") {
                val col2 = hssfRow1.createCell(1)
                col2.setCellValue(HSSFRichTextString(it.name))
            } else {
                val col2 = hssfRow1.createCell(1)
                col2.setCellValue("-")
            }
            if (it.value != "") {
                val col3 = hssfRow1.createCell(2)
                col3.setCellValue(HSSFRichTextString(it.value))
            } else {
                val col3 = hssfRow1.createCell(2)
                col3.setCellValue("-")
            }
            row++
        }
        var fileOut: FileOutputStream? = null
        var f: File?= null
        try {
            f = File(createUniqueCacheFile("xls").path.toString())
            fileOut = FileOutputStream(f)
            hssfWorkbook.write(fileOut)

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            fileOut?.run {
                try {
                    flush()
                    close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            // The workbook is handed to public storage from finally, then the sheet is dismissed.
            SAFProxyActivity.saveFileToPublicStorage(this, f!!)
            bottomSheetDialog.dismiss()
        }
    }

    private fun saveImageToPDF(
            document: PdfDocument,
            path: String
    ) {
        val outputStream = FileOutputStream(path)
        try {
            // The stream is closed by use and the document by finally, even if writing fails. The
            // file is sent only when no exception escaped.
            outputStream.use { document.writeTo(it) }
        } finally {
            document.close()
        }
        sendWhatsApp(File(path), "pdf")
    }

    private fun sendWhatsApp(f : File,s: String){
        val intent = Intent(Intent.ACTION_MAIN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, applicationContext.packageName+".provider", f))
        }else{
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f))
        }
        intent.putExtra(Intent.EXTRA_TEXT, "Hello")
        // The action starts as ACTION_MAIN and is replaced here with ACTION_SEND, which carries
        // the stream and the greeting text.
        intent.action = Intent.ACTION_SEND
        val packageName = setWhatsAppPackage()
        // With neither messaging app available nothing starts and no message is shown. When one is
        // found, the MIME type follows the file kind.
        if (packageName != null) {
            intent.`package` = packageName
            if(s == "pdf")intent.type = "application/pdf" else intent.type = "application/vnd.ms-excel"
            startActivity(intent)
        }
    }


    private fun createUniqueCacheFile(extension: String): File {
        val cacheDirectory: File = this.applicationContext.externalCacheDir!!
        // The name is the report from and to dates joined by an underscore in the external cache
        // directory. Example: values X and Y with "pdf" give X_Y.pdf.
        val path = cacheDirectory.absolutePath + File.separator + Globals.reportsFromDate + "_" +Globals.reportsToDate + "." + extension
        val file = File(path)
        // An existing file is deleted and the File is returned without being created. The stream
        // that writes it creates it.
        if (file.exists()) {
            file.delete()
        }
        return file
    }

    private fun setWhatsAppPackage(): String? {
        return when {
            // The standard package is chosen only when the saved preference names it, ignoring
            // case, and it is installed and enabled. Otherwise an enabled business app is used, or
            // null.
            Prefs.getWhatsappPackage(applicationContext, businessId)
                .equals("com.whatsapp", ignoreCase = true) && isWhatsAppInstalled() -> "com.whatsapp"
            isWhatsAppBusinessInstalled() -> "com.whatsapp.w4b"
            else -> null
        }
    }

    private fun isWhatsAppBusinessInstalled(): Boolean {
        return try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed.
            // An installed but disabled app also counts as unavailable.
            packageManager.getApplicationInfo("com.whatsapp.w4b", 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun isWhatsAppInstalled(): Boolean {
        return try {
            packageManager.getApplicationInfo("com.whatsapp", 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    override fun checkChats() {
        // Asks for the unread chat count again. The count observer set in onCreate updates the
        // indicator.
        syneVikGo.recallCount(this)
    }

    override fun onResume() {
        super.onResume()
        // The chat count is refreshed on every resume, so messages that arrive while away show
        // when the screen returns.
        checkChats()
    }
}
