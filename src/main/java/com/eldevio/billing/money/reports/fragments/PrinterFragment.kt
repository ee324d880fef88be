/*
 * Edits the settings of one receipt printer and stores them in the device's saved printer list.
 * newInstance puts the config in the static printerConfig and passes the new-or-existing flag as
 * an argument. onViewCreated fills the widgets from that config and loads the saved printer list
 * into `list`. fromUi writes the widget state back into the same PrinterConfig object. Save or
 * remove then edits `list`, writes it into a freshly fetched UserDeviceInfo and finishes the
 * activity, so the list load must complete before either runs.
 */
package com.eldevio.billing.money.reports.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.FragmentPrinterBinding
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.UserDeviceInfo
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PrinterModule.DeviceInfoService
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.Uid
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class PrinterFragment : Hilt_PrinterFragment() {

    private lateinit var ui: FragmentPrinterBinding
    /**
     * When true, the remove button is hidden and saving always gives the printer a new id instead
     * of replacing a stored entry.
     */
    private var isNewPrinter = false

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var receiptTemplateHelper: ReceiptTemplateHelper

    @Inject
    lateinit var receiptPrintService: ReceiptPrintService

    @Inject
    lateinit var businessRepo: BusinessRepo

    @Inject
    lateinit var deviceInfoService: DeviceInfoService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        ui = FragmentPrinterBinding.inflate(inflater)
        // A missing argument bundle or key reads as false, which treats the screen as editing an
        // existing printer.
        isNewPrinter = arguments?.getBoolean("isNew") == true
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEnterAnimation()
        ui.close.setOnClickListener { activity?.finish() }

        if (isNewPrinter) ui.remove.visibility = View.GONE

        // Set initial values
        ui.printMode.getTabAt(1)?.select()
        // The icon follows connectionMode; any value other than the three known strings, including
        // null, shows the placeholder icon.
        ui.icon.setImageResource(
            when (printerConfig.connectionMode) {
                "usb" -> R.drawable.ic_usb
                "bluetooth" -> R.drawable.ic_bluetooth
                "network" -> R.drawable.ic_network_new
                else -> R.drawable.ic_nothing_select
            },
        )

        ui.remove.setOnClickListener {
            val dialog = Dialog(activity!!, R.style.Theme_Material3_Light_Dialog)
            dialog.setContentView(R.layout.dialog_delete)
            dialog.setCancelable(true)
            val title = dialog.findViewById<TextView>(R.id.dialog_title)
            val okBtn = dialog.findViewById<Button>(R.id.dialog_btn_ok)
            val cancelBtn = dialog.findViewById<Button>(R.id.dialog_btn_cancel)
            Globals.setHtml(title, getString(R.string.you_are_going_to_remove_this_printer))
            okBtn.text = getString(R.string.yes_remove)
            cancelBtn.text = getString(R.string.no_keep)
            // removePrinter finishes the activity once the shortened list is stored, which also
            // closes this dialog.
            okBtn.setOnClickListener {
                removePrinter(printerConfig)
            }
            cancelBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        ui.title.setText(printerConfig.name)

        // Setup onclick listeners
        ui.autoPrintRoot.setOnClickListener { ui.autoPrint.isChecked = !ui.autoPrint.isChecked }
        // Tapping the whole row toggles its checkbox, as the auto-print row above does.
        ui.lineSpacingRoot.setOnClickListener { ui.lineSpacing.isChecked = !ui.lineSpacing.isChecked }
        ui.useLegacyVersion.setOnClickListener { ui.useLegacyCheck.isChecked = !ui.useLegacyCheck.isChecked }

        // Set adapter for spinners
        ui.lineSpacingInput.adapter =
            ArrayAdapter(requireContext(), androidx.constraintlayout.widget.R.layout.support_simple_spinner_dropdown_item, arrayListOf("2mm", "3mm", "4mm", "5mm"))
        // Spinner positions are mapped to stored values by index in setupExistingPrinter (0..3 to
        // 2..5 mm) and by label text in fromUi, so these labels and their order must stay in step
        // with both.
        ui.fontSize.adapter =
            ArrayAdapter(requireContext(), androidx.constraintlayout.widget.R.layout.support_simple_spinner_dropdown_item, arrayListOf("Small", "Medium", "Large"))

        // Tab 0 means text mode and any other tab means graphical; each selection swaps the
        // description and the visible option rows.
        ui.printMode.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(p0: Tab?) {
                val isTextMode = ui.printMode.selectedTabPosition == 0
                if (isTextMode) ui.printModeDescription.text = getString(R.string.text_desc)
                else ui.printModeDescription.text = getString(R.string.grp_desc)
                updatePrinterModeChanges(isTextMode)
            }

            override fun onTabUnselected(p0: Tab?) { }
            override fun onTabReselected(p0: Tab?) { }
        })

        // Paper width decides whether the characters-per-line row shows, so the rows are
        // recomputed for the current mode.
        ui.paperWidth.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(p0: Tab?) {
                updatePrinterModeChanges(isTextMode())
            }

            override fun onTabUnselected(p0: Tab?) { }

            override fun onTabReselected(p0: Tab?) { }

        })

        // Save printer
        ui.done.setOnClickListener {
            // The title is checked before fromUi runs, so a rejected save leaves printerConfig
            // unchanged.
            if (ui.title.text.isEmpty()) {
                Toast.makeText(activity, getString(R.string.printer_title_is_empty), 1).show()
                return@setOnClickListener
            }
            val printer = fromUi(printerConfig)
            if (!printer.printReceipt && !printer.printKot) {
                Toast.makeText(activity, getString(R.string.select_both_receipt_and_kot), 0).show()
                return@setOnClickListener
            }
            // The button is disabled so repeated taps cannot append the same new printer twice
            // while the save runs; it is re-enabled after 5000 ms if the screen is still open.
            ui.done.isEnabled = false
            ui.done.postDelayed({ ui.done.isEnabled = true }, 5000)
            Toast.makeText(context, R.string.saving, Toast.LENGTH_SHORT).show()
            updatePrinterConfig(printer, isNewPrinter)
        }

        // Testprint
        ui.testPrint.setOnClickListener {
            // fromUi writes the unsaved widget values into the shared printerConfig, so a test
            // print changes that object even if the user never saves.
            printTestReceipt(fromUi(printerConfig))
        }

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val deviceInfo = deviceInfoService.getUserDeviceInfo(isCache = true)
                // Until this completes, `list` is the initial empty list, and save and remove edit
                // whatever `list` holds at the time they run.
                list = (deviceInfo?.printers ?: arrayListOf()) as MutableList<PrinterConfig>
            } catch (ex: Exception) {
                // Saving or removing now would overwrite the stored printers with an incomplete list.
                ui.done.isEnabled = false
                ui.remove.isEnabled = false
                Toast.makeText(context, getString(R.string.add_printer_failed_try_again), 1).show()
            }
        }

        // Tab 1 was selected before the listener was added, so the listener never fired; this call
        // sets the graphical-mode rows to match.
        updatePrinterModeChanges(false)
        if (!isNewPrinter) setupExistingPrinter()
    }

    private fun isTextMode() = ui.printMode.selectedTabPosition == 0

    /**
     * Maps stored values onto widget positions; a value that matches no case leaves that widget at
     * its default. For example, receipt-only content keeps the default printContent tab. Selecting
     * tabs here fires the listeners set up earlier.
     */
    private fun setupExistingPrinter() {
        printerConfig.apply {
            if (paperWidthInMm == 80) ui.paperWidth.selectTab(ui.paperWidth.getTabAt(1))
            if (printReceipt && printKot) ui.printContent.selectTab(ui.printContent.getTabAt(2))
            else if (!printReceipt && printKot) ui.printContent.selectTab(ui.printContent.getTabAt(1))

            if (printContentType == "graphical") ui.printMode.selectTab(ui.printMode.getTabAt(1))
            else if (printContentType == "text") ui.printMode.selectTab(ui.printMode.getTabAt(0))

            ui.autoPrint.isChecked = autoPrintReceipt

            if (addLineSpaceBetweenItems) ui.lineSpacing.isChecked = true

            // Only 48 selects tab 1; any other value keeps the default tab, which fromUi reads as
            // 42.
            if (printerCharactersPerLine == 48) ui.charactersPerLine.selectTab(ui.charactersPerLine.getTabAt(1))

            if (!currencyText.isNullOrEmpty()) ui.currency.setText(currencyText)

            // Values outside 2 to 5 leave the spinner on its first item, 2mm.
            when (spaceBetweenLinesInMm) {
                2 -> ui.lineSpacingInput.setSelection(0)
                3 -> ui.lineSpacingInput.setSelection(1)
                4 -> ui.lineSpacingInput.setSelection(2)
                5 -> ui.lineSpacingInput.setSelection(3)
            }

            when (fontSize) {
                "small" -> ui.fontSize.setSelection(0)
                "medium" -> ui.fontSize.setSelection(1)
                "large" -> ui.fontSize.setSelection(2)
            }

            // The legacy flag is restored only for text mode, because fromUi always stores false
            // for graphical printers.
            if (printContentType == "text") ui.useLegacyCheck.isChecked = isLegacyMode

            // A final call that sets the rows from the stored mode, whichever tab listeners fired
            // above.
            updatePrinterModeChanges(printContentType == "text")
        }
    }

    /**
     * The saved printers from the device info; save and remove both change this list and then
     * write it back whole.
     */
    var list = mutableListOf<PrinterConfig>()

    /**
     * The first entry whose id matches, ignoring case, is removed. The loop must break right after
     * removeAt, because iterating on after changing the list would throw
     * ConcurrentModificationException. If no id matches, the unchanged list is still written.
     */
    fun removePrinter(printerConfigToRemove: PrinterConfig) {
        for (it in list) {
            if (it.id.equals(printerConfigToRemove.id, true)) {
                val index = list.indexOf(it)
                list.removeAt(index)
                break
            }
        }

        Toast.makeText(context, R.string.saving, Toast.LENGTH_SHORT).show()
        lifecycleScope.launch(Dispatchers.IO) {
            // The record is fetched again without the cache, and only printers and the timestamp
            // are replaced, so its other fields keep their stored values. A null result starts
            // from an empty UserDeviceInfo.
            val log = deviceInfoService.getUserDeviceInfo(isCache = false)
            (log ?: UserDeviceInfo()).apply {
                printers = list
                updatedTimeMillis = System.currentTimeMillis()
                deviceInfoService.updateUserDeviceInfo(this)
                lifecycleScope.launch(Dispatchers.Main) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Text mode shows currency, the line-space checkbox and the legacy description. Graphical mode
     * shows font size and the spacing spinner. Characters per line shows only for text mode on the
     * 80 mm tab, because 58 mm paper is fixed at 32 characters.
     */
    private fun updatePrinterModeChanges(textMode: Boolean) {
        ui.currencyRoot.visibility = if (textMode) View.VISIBLE else View.GONE
        ui.charactersPerLineRoot.visibility = if (textMode && ui.paperWidth.selectedTabPosition != 0) View.VISIBLE else View.GONE
        ui.fontSizeRoot.visibility = if (textMode) View.GONE else View.VISIBLE
        ui.lineSpacingInputRoot.visibility = if (textMode) View.GONE else View.VISIBLE
        ui.lineSpacingRoot.visibility = if (textMode) View.VISIBLE else View.GONE
        ui.legacyVersionDescription.visibility = if (textMode) View.VISIBLE else View.GONE
    }

    /**
     * Runs the same receipt-or-KOT check as save, then builds a sample receipt from the cached
     * business and sends it to the printer on the IO dispatcher.
     */
    private fun printTestReceipt(printer: PrinterConfig) {
        try {
            val updatedPrinter = fromUi(printer)
            if (!updatedPrinter.printReceipt && !updatedPrinter.printKot) {
                Toast.makeText(activity, R.string.select_both_receipt_and_kot, Toast.LENGTH_SHORT).show()
                return
            }
            lifecycleScope.launch(Dispatchers.IO) {
                val receipt =
                    receiptTemplateHelper.getSampleSaleReceipt(
                        context,
                        businessRepo.getBusinessCache(businessContext.businessId!!),
                        updatedPrinter,
                        localeUtil,
                    )
                receiptPrintService.printReceiptUsingTemplate(updatedPrinter, receipt)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(activity, R.string.could_not_test_print, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The container starts transparent and 300 px right of its place, then fades in while sliding
     * left by 300 px back to its laid-out position.
     */
    private fun startEnterAnimation() {
        ui.container.alpha = 0f
        ui.container.x = 300f
        ViewCompat.animate(ui.container).alpha(1f).xBy(-300f).setInterpolator(DecelerateInterpolator())
    }

    /**
     * Used to convert the UI fields data to a PrinterConfig object.
     */
    private fun fromUi(printer: PrinterConfig): PrinterConfig {
        // Mutates the passed object and returns that same instance, so the caller's reference and
        // the return value are one object.
        printer.apply {
            printContentType = if (ui.printMode.selectedTabPosition == 0) "text" else "graphical"
            paperWidthInMm = if (ui.paperWidth.selectedTabPosition == 0) 58 else 80
            // Example: the 80 mm tab gives a 72 mm print width and, on characters-per-line tab 0,
            // 42 characters; the 58 mm tab gives 48 mm and 32 characters.
            printWidthInMm = if (paperWidthInMm == 80) 72 else 48
            if (paperWidthInMm == 80) {
                printerCharactersPerLine = if (ui.charactersPerLine.selectedTabPosition == 0) 42 else 48
            } else { // 58mm paper uses 32 characters per line
                printerCharactersPerLine = 32
            }
            printerDpi = 203
            // Only the selected mode's fields are overwritten; the other mode's fields keep their
            // earlier values.
            if (printContentType == "graphical") {
                val printerFontSize = ui.fontSize.selectedItem.toString()
                // Spinner labels are mapped to lowercase stored values, and an unmatched label
                // falls back to large.
                fontSize = when (printerFontSize) {
                    "Small" -> "small"
                    "Medium" -> "medium"
                    "Large" -> "large"
                    else -> "large"
                }
                val lineSpacing = ui.lineSpacingInput.selectedItem.toString()
                spaceBetweenLinesInMm =
                    when (lineSpacing) {
                        "2mm" -> 2
                        "3mm" -> 3
                        "4mm" -> 4
                        "5mm" -> 5
                        else -> 5
                    }
            } else {
                currencyText = ui.currency.text.toString()
                addLineSpaceBetweenItems = ui.lineSpacing.isChecked
            }
            name = ui.title.text.toString()
            // Tab 0 means receipt only, tab 1 KOT only, and any other position both.
            when (ui.printContent.selectedTabPosition) {
                0 -> {
                    printReceipt = true
                    printKot = false
                }

                1 -> {
                    printReceipt = false
                    printKot = true
                }

                else -> {
                    printReceipt = true
                    printKot = true
                }
            }
            autoPrintReceipt = ui.autoPrint.isChecked
            isLegacyMode = if (printContentType == "text") ui.useLegacyCheck.isChecked else false
        }
        return printer
    }

    /**
     * A new printer gets a fresh id and is appended. An existing one replaces the entry with the
     * same id, ignoring case, at its index, so the order stays the same. If no stored entry
     * matches, it is added as new.
     */
    private fun updatePrinterConfig(
        printer: PrinterConfig,
        newPrinter: Boolean,
    ) {
        if (!newPrinter) {
            val existingPrinter: PrinterConfig? =
                list.firstOrNull {
                    it.id.equals(printer.id, true)
                }
            if (existingPrinter == null) {
                printer.id = Uid.newId()
                list.add(printer)
            } else {
                val index = list.indexOf(existingPrinter)
                list.removeAt(index)
                list.add(index, printer)
            }
        } else {
            printer.id = Uid.newId()
            list.add(printer)
        }

        // This names the same list object as `list`; it is not a copy.
        val printers = list
        // The count includes the printer just placed in the list. Example: if this one makes three
        // auto-print printers, the count is 3, which is more than 2, so this printer's flag is
        // cleared. Because it is the object held in the list, the cleared flag is also what gets
        // stored.
        val printerByAutoPrintCount = list.count { it.autoPrintReceipt }
        if (printerByAutoPrintCount > 2 && printer.autoPrintReceipt) {
            Toast.makeText(
                context,
                getString(R.string.receipt_autoprint_exceeds) + " " + printer.name,
                Toast.LENGTH_SHORT,
            ).show()
            printer.autoPrintReceipt = false
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // As in removePrinter, the record is fetched without the cache and only printers and
            // the timestamp are replaced before the activity finishes.
            val updatedPrinter = deviceInfoService.getUserDeviceInfo(isCache = false)
            (updatedPrinter ?: UserDeviceInfo()).apply {
                this.printers = printers
                this.updatedTimeMillis = System.currentTimeMillis()
                deviceInfoService.updateUserDeviceInfo(this)
                lifecycleScope.launch(Dispatchers.Main) {
                    requireActivity().finish()
                }
            }
        }
    }

    companion object {
        /**
         * Static, so it is shared by every instance and outlives any one fragment; reading it
         * before newInstance assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var printerConfig: PrinterConfig

        @JvmStatic
        fun newInstance(
            config: PrinterConfig,
            isNew: Boolean,
        ): PrinterFragment {
            // The config goes into the static field rather than the argument bundle; only the
            // isNew flag goes through the bundle.
            printerConfig = config
            return PrinterFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean("isNew", isNew)
                    }
            }
        }
    }
}
