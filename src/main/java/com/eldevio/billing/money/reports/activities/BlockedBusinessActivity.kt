/*
 * Shows the screen for a blocked business, which offers a help chat and a way to switch to another
 * business. Back presses are ignored, so the user leaves through the switch button. That button
 * stores the newly picked id in businessContext and then calls Globals.appRestart.
 */
package com.eldevio.billing.money.reports.activities

import android.os.Bundle
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.ActivityBlockedBusinessBinding
import com.eldevio.billing.money.reports.interfaces.BusinessSelectCallback
import com.eldevio.billing.money.reports.utils.BaseActivity
import com.eldevio.billing.money.reports.utils.Globals

class BlockedBusinessActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_blocked_business
    }
    
    lateinit var binding: ActivityBlockedBusinessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockedBusinessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.help.setOnClickListener {
            syneVikGo.showChats(this, "screen", "BlockedUserActivity =")
        }
        binding.btnSwitchBusiness.setOnClickListener {
            selectBusinessList(object : BusinessSelectCallback {
                override fun onSelectBusiness(businessId: String) {
                    // Picking the business that is already active returns early, so an unchanged
                    // id causes no restart.
                    if (businessContext.businessId == businessId)
                        return
                    businessContext.businessId = businessId
                    Globals.appRestart(this@BlockedBusinessActivity)
                }
            })
        }
    }

    /**
     * This empty override stops the back button from closing the blocked screen.
     */
    override fun onBackPressed() {
        return
    }
}
