/*
 * Routes the user after launch according to their business accesses. A one-shot observer on the
 * user's business list sends them to business setup, a blocked-business screen, the dashboard, or
 * a business picker. Four seconds after each resume, a retry button that reopens Login appears,
 * unless the picker has already been shown. A deep link with the bizli scheme reports a
 * subscription result as a toast.
 */
package com.eldevio.billing.money.reports.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.interfaces.BusinessSelectCallback
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.billing.money.reports.utils.Subscribe
import com.eldevio.pos.core.models.UserBusinessAccess
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InitActivity : Hilt_InitActivity() {

    /**
     * Cleared when the business picker opens, which stops the delayed retry button from appearing.
     */
    private var show = true
    override fun getLayoutResource(): Int {
        return R.layout.activity_init
    }

    override fun onResume() {
        val handler = Handler(Looper.getMainLooper())
        // Each resume posts a new delayed task. The flag is read when the task runs, not when it
        // is posted.
        handler.postDelayed({
            if (show) findViewById<View>(R.id.re_try_btn).visibility = View.VISIBLE
        }, 4000)
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.re_try_btn).setOnClickListener { Globals.openClearAct(Login::class.java) }
        val observer = object : Observer<List<UserBusinessAccess>> {
            override fun onChanged(accesses: List<UserBusinessAccess>) {
                // No accesses means the user has no business yet, so business setup opens with
                // status no-business.
                if (accesses.isEmpty()) {
                    Globals.openAct(
                        ManageBusiness::class.java,
                        *arrayOf("status", "no-business")
                    )
                } else {
                    if (!isBlocked(applicationContext)) {
                        // The stored business id is reused only if it is still among the user's
                        // accesses. Otherwise the user is asked to choose a business.
                        if (businessContext.hasBusinessId() && accesses.any { it.oId == businessContext.businessId } ) {
                            Globals.openClearAct(DashboardActivity::class.java)
                        } else {
                            show = false
                            selectBusinessList(object : BusinessSelectCallback {
                                override fun onSelectBusiness(businessId: String) {
                                    // The chosen id is stored in businessContext before the
                                    // dashboard opens.
                                    businessContext.businessId = businessId
                                    Globals.openClearAct(DashboardActivity::class.java)
                                    finish()
                                }
                            })

                        }
                    } else {
                        Globals.openClearAct(BlockedBusinessActivity::class.java)
                    }
                }
                // The observer removes itself after its first delivery, so routing runs once and
                // later list updates do not open screens again.
                userRepo.userBusinessesLiveData.removeObserver(this)
            }
        }
        userRepo.userBusinessesLiveData.observe(this, observer)
        initDeepLink()

    }

    /**
     * Reads a flag from the Subscribe.DEFAULT preferences, keyed by the selected business id
     * followed by _blocked. A missing key counts as not blocked.
     */
    fun isBlocked(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(Prefs.getSelectedBusinessId(context) + "_blocked", false)
    }


    private fun initDeepLink() {
        if (intent != null && intent.data != null) { //for deep linking we have intent uri
            val uri = intent.data
            // The scheme match is case-sensitive, so a scheme such as BIZLI is ignored.
            if (uri != null && uri.scheme.equals("bizli", ignoreCase = false)) {
                val response = uri.getQueryParameter("response")
                if (response != null && response.isNotEmpty()) {
                    // Only the exact value success shows the success toast. Any other non-empty
                    // response shows the failure toast, and a missing or empty one shows nothing.
                    if (response == "success") {
                        Toast.makeText(this, "Subscribed Successfully", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "Subscription Failed", Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
    }

}
