/*
 * Shows a keypad dialog where the cashier types the amount received for a bill, and shows the
 * change due against the bill total passed in the arguments. Setup fills a 3×4 grid with key
 * views, reads the total and wires the listeners before the view is returned. Each key tap appends
 * to tvPrice, then setReturnAmount recomputes the change and updateKeys re-decides whether the
 * decimal key is offered. The bill card forwards taps to the BillClick callback set through
 * setOnButtonClick.
 */
package com.eldevio.billing.money.reports.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.DialogAmountReturnedBinding
import com.eldevio.billing.money.reports.interfaces.BillClick
import com.eldevio.billing.money.reports.models.GridItem
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class AmountReturnedDialog : Hilt_AmountReturnedDialog() {

    /**
     * Bill total parsed from the "priceValue" argument; stays null when it is absent, and every
     * use falls back to 0.0.
     */
    private var totalValue: Double? = null
    private lateinit var binding: DialogAmountReturnedBinding
    /**
     * Optional listener; while unset, taps on cvBill do nothing.
     */
    private var onButtonClick: BillClick? = null
    @Inject lateinit var localeUtil: LocaleUtil

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAmountReturnedBinding.inflate(inflater, container, false)
        setupViews()
        // Taps outside the dialog no longer dismiss it, so closing goes through the bottom layout
        // or the back callback.
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The width is read after the delay rather than at once, because a view reports zero width
        // before its first layout pass; this keeps the keypad at least as tall as it is wide.
        Globals.delay(50) {
            binding.expGridLay.minimumHeight = view.width
        }
        // Tied to viewLifecycleOwner, so the callback is removed when this dialog's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismiss()
            }
        })
        updateKeys()
    }

    /**
     * setArguments must run before setReturnAmount, which subtracts totalValue.
     */
    private fun setupViews() {
        // The 3 by 4 grid matches the twelve keys added by setGridLayout.
        binding.expGridLay.columnCount = 3
        binding.expGridLay.rowCount = 4
        setGridLayout()
        setArguments()
        handleCheckBox()
        onClicks()
        setReturnAmount()
    }

    private fun onClicks() {
        binding.cvBill.setOnClickListener { onButtonClick?.onBillClick() }
        binding.bottomLayout.setOnClickListener { dismiss() }
        binding.btnClear.setOnClickListener {
            // Acts as backspace: "12.5" becomes "12.", and empty text stays empty.
            binding.tvPrice.text = binding.tvPrice.text.dropLast(1)
            setReturnAmount()
            updateKeys()
        }
    }

    private fun handleCheckBox() {
        binding.checkBoxCounter.setOnCheckedChangeListener { _, isCollected ->
            Prefs.setEnterAmountCollected(requireContext(), isCollected)
            binding.enableDisableText.text = Globals.getStr(
                if (isCollected) R.string.enable_string else R.string.disable_string
            )
        }
    }

    private fun setGridLayout() {
        val cal = binding.expGridLay
        // Row order 7 8 9 / 4 5 6 / 1 2 3 / dot 0 00 fills the grid left to right.
        listOf(
            GridItem(Globals.getStr(R.string.seven)),
            GridItem(Globals.getStr(R.string.eight)),
            GridItem(Globals.getStr(R.string.nine)),
            GridItem(Globals.getStr(R.string.four)),
            GridItem(Globals.getStr(R.string.five)),
            GridItem(Globals.getStr(R.string.six)),
            GridItem(Globals.getStr(R.string.one)),
            GridItem(Globals.getStr(R.string.two)),
            GridItem(Globals.getStr(R.string.three)),
            GridItem(Globals.getStr(R.string.dot)),
            GridItem(Globals.getStr(R.string.zero)),
            GridItem("00")
        ).forEach {
            cal.addView(Globals.getBtnPreSales(it, true))
        }
    }

    private fun setArguments() {
        arguments?.let { bundle ->
            totalValue = bundle.getString("priceValue")?.toDouble()
        }
        // A missing total is shown as a formatted 0.0.
        binding.grandTotal.text = getString(R.string.bill_amount) + " ${localeUtil.formatMoney(totalValue ?: 0.0, MoneyFormatOptions(true, true))}"
    }

    /**
     * FrameLayout views are ignored, and only a RelativeLayout whose first child is a TextView
     * adds text; the key's label is appended as typed.
     */
    fun onDialogElementClick(view: View?) {
        if (view is FrameLayout) return
        Globals.vibrate()
        if (view is RelativeLayout) {
            val textView = view.getChildAt(0)
            if (textView is TextView) {
                val value = Globals.getTV(textView)
                binding.tvPrice.append(value)
            }
        }
        Globals.vibrate()
        setReturnAmount()
        updateKeys()
    }

    private fun updateKeys() {
        val layout = binding.expGridLay
        showAllKeys(layout)

        // The decimal key is only offered once there are digits and no dot yet
        val currentValue = Globals.getTV(binding.tvPrice)
        // "12" shows the dot key, while "", "12." and "12.5" hide it, so at most one dot is
        // entered.
        if (currentValue.contains(Globals.getStr(R.string.dot)) || currentValue.isEmpty() || currentValue.endsWith(".")) {
            loadHiders(Globals.getStr(R.string.dot))
        } else {
            loadShowers(Globals.getStr(R.string.dot))
        }
    }

    /**
     * Resets every grid child first, so updateKeys starts from the same state on each call:
     * TextView children are hidden and all other children are shown.
     */
    private fun showAllKeys(layout: ViewGroup) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is TextView) {
                child.visibility = View.GONE
            } else {
                child.visibility = View.VISIBLE
            }
        }
    }

    private fun loadHiders(vararg value: String) {
        Globals.updateBtns(binding.expGridLay, ArrayList(listOf(*value)), false)
    }

    private fun loadShowers(vararg value: String) {
        Globals.updateBtns(binding.expGridLay, ArrayList(listOf(*value)), true)
    }

    private fun setReturnAmount() {
        // Empty or unparsable text gives null and takes the gray placeholder branch below.
        val amount = binding.tvPrice.text.toString().toDoubleOrNull()
        if (amount != null) {
            // For an entered 120 against a total of 100, the change is 20 and is shown in black.
            val returnAmount = amount - (totalValue ?: 0.0)
            binding.amountReturnTv.apply {
                setTextColor(
                    Globals.getClr(
                        if (returnAmount.toString().contains(Globals.getStr(R.string.negative))) {
                            R.color.red_text
                        } else {
                            R.color.black
                        }
                    )
                )
                text = localeUtil.formatMoney(returnAmount, MoneyFormatOptions(true, true))
            }
        } else {
            binding.amountReturnTv.apply {
                text = Globals.getStr(R.string.negative)
                setTextColor(Globals.getClr(R.color.grayLight))
            }
        }
    }


    fun setOnButtonClick(callback: BillClick) {
        onButtonClick = callback
    }
}
