/*
 * Edits calculator preferences held in Prefs: the input order, breakdown and amount-collected
 * options. Each control is first set from its stored value and only then given its listener. This
 * order keeps the initial setup from writing back to Prefs, while every later change by the user
 * is saved at once.
 */
package com.eldevio.billing.money.reports.activities

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import com.eldevio.billing.money.reports.databinding.ActivityCalculatorSettingsBinding
import com.eldevio.billing.money.reports.utils.Prefs

class CalculatorSettingsActivity : AppCompatActivity() {

    lateinit var binding: ActivityCalculatorSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalculatorSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        // Any stored value other than exactly "Price x Quantity" checks the quantity-first button,
        // so a missing or unexpected value falls to that choice.
        if (Prefs.getCalcInputType(applicationContext).equals("Price x Quantity")) {
            binding.btnPricexQty.isChecked = true
        } else {
            binding.btnQtyxPrice.isChecked = true
        }
        binding.breakDownSwitch.isChecked = Prefs.getEnableBreakDown(applicationContext)
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val rb = radioGroup.findViewById<View>(i) as RadioButton
            if (rb.isChecked) {
                // The checked button's visible label is what gets stored, so that label must match
                // the string compared above for the choice to be restored.
                Prefs.setCalcInputType(applicationContext, rb.text.toString())
            }
        }
        binding.breakDownSwitch.setOnCheckedChangeListener { _, isChecked ->
            Prefs.setEnableBreakdown(applicationContext, isChecked)
        }
        setUi()
    }

    private fun setUi() {
        binding.enterAmountCollected.isChecked = Prefs.getEnterAmountCollected(applicationContext)
        binding.enterAmountCollected.setOnCheckedChangeListener { _, isChecked ->
            Prefs.setEnterAmountCollected(applicationContext, isChecked)
        }
    }
}
