/*
 * Shows the device's saved printers in a list and sends the user on to add or edit them. onCreate
 * wires up the toolbar, the recycler view with its adapter, and the two buttons. onResume calls
 * initPrinters every time the screen returns; initPrinters fetches device info in a coroutine and
 * passes its printers to setupPrinters, which refills the adapter. Selecting a printer either
 * opens PrinterActivity with that config placed in its static printerConfig field or, for the
 * "default" model type, shows a toast and opens a video.
 */
package com.eldevio.billing.money.reports.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.OnPrinterSelect
import com.eldevio.billing.money.reports.adapters.PrinterListAdapter
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.utils.PrinterModule.DeviceInfoService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrinterHomeActivity : Hilt_PrinterHomeActivity(), OnPrinterSelect {
    private lateinit var mAdapter: PrinterListAdapter
    private var recyclerView: RecyclerView? = null
    /**
     * Readable from outside but only reassigned here, and setupPrinters replaces it on every
     * reload, so any holder of an older reference won't see later loads.
     */
    var list: MutableList<PrinterConfig> = ArrayList()
        private set
    private var fragmentManagerOther: FragmentManager? = null
    private var autoString: String? = null

    @Inject
    lateinit var deviceInfoService: DeviceInfoService


    override fun getLayoutResource(): Int {
        return R.layout.activity_printer_connect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_connect)
        fragmentManagerOther = supportFragmentManager
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        recyclerView = findViewById(R.id.recycler_view)
        mAdapter = PrinterListAdapter(this, ArrayList())
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        (recyclerView as RecyclerView).layoutManager = mLayoutManager
        (recyclerView as RecyclerView).itemAnimator = DefaultItemAnimator()
        (recyclerView as RecyclerView).adapter = mAdapter
        // The activity registers itself as the adapter's select listener, so taps on rows arrive
        // in selected.
        mAdapter.addOnSelectListener(this)
        (recyclerView as RecyclerView).isNestedScrollingEnabled = false
        findViewById<View>(R.id.add_printer_button).setOnClickListener { addPrinter(null) }
        findViewById<View>(R.id.chat_button).setOnClickListener {
            syneVikGo.showChats(
                this,
                "screen",
                "PrinterHomeActivity =",
            )
        }
    }

    override fun onResume() {
        super.onResume()
        initPrinters()
    }

    /**
     * The coroutine runs on the Main dispatcher inside lifecycleScope, so it is cancelled when the
     * activity is destroyed. Any exception from the service becomes a long toast and leaves the
     * shown list as it was. A null device info becomes an empty list, which empties the adapter.
     */
    fun initPrinters() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val deviceInfo = deviceInfoService.getUserDeviceInfo(false)
                setupPrinters(deviceInfo?.printers ?: ArrayList())
            } catch (e: Exception) {
                Toast.makeText(
                    this@PrinterHomeActivity,
                    R.string.unable_to_identify_device,
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    /**
     * The adapter is cleared before it is refilled so that repeated onResume calls don't stack
     * duplicate rows. Each printer flagged autoPrintReceipt overwrites autoString, so when two
     * printers are flagged it ends up holding the later one's id, and when none is flagged it
     * keeps its earlier value.
     */
    private fun setupPrinters(printerArray: List<PrinterConfig>) {
        list = printerArray as MutableList<PrinterConfig>
        mAdapter.clear()
        for (i in list.indices) {
            val printer = list[i]
            if (printer.autoPrintReceipt) {
                autoString = printer.id
            }
        }
        mAdapter.addALL(list)
    }

    /**
     * Pending fragments are popped one at a time first; only when the back stack is empty does it
     * fall through to normal back handling and finish.
     */
    override fun onBackPressed() {
        if (fragmentManagerOther!!.backStackEntryCount > 0) {
            fragmentManagerOther!!.popBackStackImmediate()
        } else {
            super.onBackPressed()
            finish()
        }
    }

    /**
     * The config is handed over through a static field on PrinterActivity, so it must be set
     * before startActivity; the add button passes null here.
     */
    fun addPrinter(printerConfig: PrinterConfig?) {
        PrinterActivity.printerConfig = printerConfig
        startActivity(Intent(this, PrinterActivity::class.java))
    }

    /**
     * Only the "escpos" and "default" model types are handled; any other model type does nothing
     * when tapped.
     */
    override fun selected(printer: PrinterConfig) {
        if (printer.modelType == "escpos") {
            addPrinter(printer)
        } else if (printer.modelType == "default") {
            Toast.makeText(
                this,
                R.string.unable_to_identify_printer_model,
                Toast.LENGTH_LONG,
            ).show()
            openWeb()
        }
    }

    private fun openWeb() {
        // ouvre youtube
        val vid = "3kT4AuGeRco"
        val dUri = Uri.parse("vnd.youtube:$vid")
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$vid"),
        )
        val appIntent = Intent(Intent.ACTION_VIEW, dUri)
        // Tries the YouTube app's URI scheme first and falls back to the http URL for a browser;
        // if neither intent resolves, a short toast is shown instead.
        try {
            startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            try {
                startActivity(webIntent)
            } catch (ex1: ActivityNotFoundException) {
                Toast.makeText(this, "No browser found", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
