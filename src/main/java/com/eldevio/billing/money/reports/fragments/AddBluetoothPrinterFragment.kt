/*
 * Lists nearby Bluetooth devices, both paired ones and those found by discovery, and on a tap
 * turns the chosen device into a PrinterConfig and replaces the dashboard frame with a
 * PrinterFragment. initBluetoothScan runs when the view is created and on each refresh. It
 * registers a fresh ACTION_FOUND receiver and then calls scanBluetoothDevicesNow. On Android 12
 * and later, that method first requests any missing scan or connect permission, and the launcher
 * callback runs it again once every permission is granted. The receiver and the paired-device loop
 * both add devices to RecyclerAdapter, skipping any whose MAC address is already listed. The
 * receiver is unregistered in onDestroyView.
 */
package com.eldevio.billing.money.reports.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.FragmentAddBluetoothPrinterBinding
import com.eldevio.billing.money.reports.models.PrinterConfig

class AddBluetoothPrinterFragment : Fragment() {

    private lateinit var ui: FragmentAddBluetoothPrinterBinding
    /**
     * This stays null until onViewCreated. The receiver and the scan reach it through ?.let, so
     * devices reported before then are dropped.
     */
    private var adapter: RecyclerAdapter? = null
    private var foundReceiver: BroadcastReceiver? = null

    // Register permission launcher
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.values.all { it }
        // The scan runs again only if every requested permission was granted; one denial shows the
        // toast and stops the scan.
        if (allGranted) {
            scanBluetoothDevicesNow()
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.bluetooth_permission_message),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun scanBluetoothDevicesNow() {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        val requiredPermissions = mutableListOf<String>()
        // Below API 31 no runtime permission check is made here, and discovery starts at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            val hasScan = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
            val hasConnect = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasScan) requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
            if (!hasConnect) requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)

            // For example, if only BLUETOOTH_SCAN is missing, a one-element array is launched and
            // the method returns. The result callback then calls it again.
            if (requiredPermissions.isNotEmpty()) {
                permissionLauncher.launch(requiredPermissions.toTypedArray())
                return
            }
        }

        // Devices found by discovery arrive through the receiver registered in initBluetoothScan,
        // not through this method.
        bluetoothAdapter?.startDiscovery()
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (adapter.isEnabled) {
            // Bonded devices are added right away, and any address already in the list is skipped.
            val pairedDevices = adapter.bondedDevices
            for (device in pairedDevices) {
                this.adapter?.let {
                    if (!it.contains(device.address)) {
                        it.add(device)
                    }
                }
            }
        } else   {
            // If Bluetooth is off, the system is asked to turn it on, and no devices are added on
            // this pass.
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ui = FragmentAddBluetoothPrinterBinding.inflate(inflater)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEnterAnimation()
        adapter = RecyclerAdapter()
        ui.recycler.adapter = adapter
        // Refresh empties the list and reruns the whole scan, including re-registering the
        // receiver.
        ui.refresh.setOnClickListener {
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
            initBluetoothScan()
        }
        ui.settings.setOnClickListener {
            val intent = Intent(
                Settings.ACTION_BLUETOOTH_SETTINGS
            )
            startActivity(intent)
        }
        initBluetoothScan()
    }

    private fun startEnterAnimation() {
        // The container starts fully transparent and 300 pixels to the right, then slides left by
        // the same 300 while fading in.
        ui.container.alpha = 0f
        ui.container.x = 300f
        ViewCompat.animate(ui.container)
            .alpha(1f)
            .xBy(-300f)
            .setInterpolator(DecelerateInterpolator())
    }

    fun initBluetoothScan() {
        Toast.makeText(context, R.string.scanning_for_devices, 0).show()
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // The previous receiver is removed before a new one is created, so repeated refreshes do
        // not leave several receivers adding duplicate rows.
        foundReceiver?.let { requireActivity().unregisterReceiver(it) }
        foundReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (BluetoothDevice.ACTION_FOUND == action) {
                    // A Bluetooth device was found
                    // Gets the device object and its info from the Intent
                    val rawDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    adapter?.let {
                        // Discovery can report the same device more than once, so the address
                        // check keeps one row per device.
                        if (!it.contains(rawDevice!!.address)) {
                            it.add(rawDevice)
                        }
                    }
                }
            }
        }
        requireActivity().registerReceiver(foundReceiver, filter)
        scanBluetoothDevicesNow()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        // The receiver is unregistered with the view. Setting it to null keeps a later
        // initBluetoothScan from unregistering it a second time.
        foundReceiver?.let { requireActivity().unregisterReceiver(it) }
        foundReceiver = null
        super.onDestroyView()
    }

    /**
     * The list is backed by a plain ArrayList in discovery order, and each add triggers a full
     * refresh of the list.
     */
    inner class RecyclerAdapter : RecyclerView.Adapter<RecyclerAdapter.ViewHolder?>() {
        val data = ArrayList<BluetoothDevice>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_bluetooth_printer, parent, false)
            )
        }

        @SuppressLint("MissingPermission")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The row index is read from the holder instead of the position parameter.
            val position = holder.absoluteAdapterPosition
            val device = data[position]
            holder.title.text = device.name
            holder.itemView.setOnClickListener {
                onBluetoothPrinterSelected(
                    device
                )
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * This is a linear search that returns true at the first device whose address equals the
         * given one.
         */
        operator fun contains(address: String?): Boolean {
            for (bluetoothDevice in data) {
                if (bluetoothDevice.address == address) return true
            }
            return false
        }

        fun add(device: BluetoothDevice) {
            data.add(device)
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView

            private val subtitle: TextView

            init {
                title = itemView.findViewById(R.id.title)
                subtitle = itemView.findViewById(R.id.subtitle)
            }
        }
    }

    private fun onBluetoothPrinterSelected(device: BluetoothDevice) {
        // commitAllowingStateLoss lets the replacement happen even after the activity has saved
        // its state, but the change may then be lost when that state is restored.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                R.id.dashboard_frame,
                PrinterFragment.newInstance(bluetoothDeviceToPrinterConfig(device), true)
            )
            .commitAllowingStateLoss()
    }

    @SuppressLint("MissingPermission")
    private fun bluetoothDeviceToPrinterConfig(device: BluetoothDevice): PrinterConfig {
        val printerConfig = PrinterConfig()
        printerConfig.modelType = "escpos"
        printerConfig.name = device.name
        printerConfig.bluetoothMacAddress = device.address
        printerConfig.modelName = device.name
        printerConfig.usbDeviceName =  ""
        printerConfig.usbProductId = ""
        printerConfig.usbVendorId = ""
        printerConfig.connectionMode = "bluetooth"
        return printerConfig
    }

    companion object {
        /**
         * This builds the fragment with an empty arguments bundle, because none of its state comes
         * from arguments.
         */
        @JvmStatic
        fun newInstance(): AddBluetoothPrinterFragment {
            return AddBluetoothPrinterFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
