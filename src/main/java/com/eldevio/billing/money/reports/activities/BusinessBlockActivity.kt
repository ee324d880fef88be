/*
 * Keeps the user on a blocking notice for the current business until they upgrade, switch business
 * or quit. onCreate renders a fixed HTML message into the text view and wires four buttons. Close
 * finishes every activity in the task and ends the process. Buy opens SubscriptionActivity. Switch
 * stores a newly picked business id in businessContext and calls Globals.appRestart. Help opens
 * the chat through syneVikGo. Back presses are ignored, so one of these buttons is the way out.
 */
package com.eldevio.billing.money.reports.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.ActivityBusinessBlockBinding
import com.eldevio.billing.money.reports.interfaces.BusinessSelectCallback
import com.eldevio.billing.money.reports.utils.BaseActivity
import com.eldevio.billing.money.reports.utils.Globals
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BusinessBlockActivity : Hilt_BusinessBlockActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_business_block
    }
    
    lateinit var binding: ActivityBusinessBlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBusinessBlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val buffer = StringBuffer()
        buffer.append("<center>")
        buffer.append("<p>")
        buffer.append("<br>")
        buffer.append("Please update to Premium Plan")
        buffer.append("<br>")
        buffer.append("</p>")
        buffer.append("</center>")
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.text.text = Html.fromHtml(buffer.toString(), Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.text.text = Html.fromHtml(buffer.toString())
        }
        binding.closeApp.setOnClickListener {
            finishAffinity()
            System.exit(0)
        }
        binding.buyApp.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
        binding.switchBusiness.setOnClickListener {
            selectBusinessList(object : BusinessSelectCallback {
                override fun onSelectBusiness(businessId: String) {
                    // Selecting the business that is already current returns early, so the app is
                    // not restarted for an unchanged choice.
                    if (businessContext.businessId == businessId)
                        return
                    businessContext.businessId = businessId
                    Globals.appRestart(this@BusinessBlockActivity)
                }
            })
        }
        binding.help.setOnClickListener {
            openChat()
        }
    }

    /**
     * Swallowing back stops the blocking notice from being dismissed.
     */
    override fun onBackPressed() {
        return
    }

    private fun openChat() {
        syneVikGo.showChats(this, "screen", "BlockedBusinessActivity =")
    }
}
