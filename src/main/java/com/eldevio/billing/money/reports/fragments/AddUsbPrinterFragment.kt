/*
 * Lists the USB devices attached to the phone and lets the user pick one as a receipt printer,
 * then opens PrinterFragment with a usb-mode PrinterConfig. A tap goes to onUsbPrinterSelected,
 * which navigates at once if the app already holds permission for that device. Otherwise it stores
 * the device in selectedDevice and asks UsbManager for permission. The answer comes back as a
 * broadcast to the receiver registered in onViewCreated, which navigates only when permission was
 * granted for that stored device. The receiver stays registered on the activity until onDestroy.
 */
package com.eldevio.billing.money.reports.fragments

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.R
import com.eldevio.billing.money.reports.R as AppR
import com.eldevio.billing.money.reports.databinding.FragmentAddUsbPrinterBinding
import com.eldevio.billing.money.reports.models.PrinterConfig

class AddUsbPrinterFragment : Fragment() {
    private lateinit var ui: FragmentAddUsbPrinterBinding
    /**
     * Created and registered on the activity in onViewCreated and unregistered in onDestroy, so a
     * broadcast can arrive while the fragment is still alive.
     */
    lateinit var receiver:BroadcastReceiver
    /**
     * Assigned only when permission has to be requested. The receiver uses it to know which device
     * a grant belongs to.
     */
    private lateinit var selectedDevice:UsbDevice
    companion object {

        @JvmStatic
        fun newInstance() =
            AddUsbPrinterFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ui = FragmentAddUsbPrinterBinding.inflate(inflater)
        return ui.root
    }

    private var adapter:RecyclerAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEnterAnimation()
        adapter  = RecyclerAdapter()
        ui.recycler.adapter = adapter
        ui.refresh.setOnClickListener {
            adapter?.setData()
        }
        receiver = object:BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                // The action is matched ignoring case. The "permission" extra is the granted flag
                // that UsbManager attaches. The isInitialized check covers a broadcast arriving
                // before any device needing permission was tapped. hasPermission is checked again
                // against the stored device.
                if(intent.action.equals("com.android.example.USB_PERMISSION", true)
                    && intent.getBooleanExtra("permission", false)
                    && ::selectedDevice.isInitialized
                    && manager.hasPermission(selectedDevice)) {
                    activity!!.supportFragmentManager.beginTransaction()
                        .replace(AppR.id.fragment_container, PrinterFragment.newInstance(usbDeviceToPrinterConfig(selectedDevice), true))
                        .commitAllowingStateLoss()
                }else{
                    // Skips the toast when the fragment is no longer attached to a context.
                    if(isAdded){
                        Toast.makeText(this@AddUsbPrinterFragment.context, AppR.string.permission_denied, Toast.LENGTH_SHORT).show() }
                }
            }
        }
        val intentFilter = IntentFilter("com.android.example.USB_PERMISSION")
        // From API 33 onward the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }else{
            requireActivity().registerReceiver(receiver, intentFilter)
        }
    }

    private  fun startEnterAnimation(){
        ui.container.apply {
            alpha = 0f
            x = 300f
        }
        ViewCompat.animate(ui.container)
            .alpha(1f)
            .xBy(-300f)
            .setInterpolator(DecelerateInterpolator())
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(receiver)
    }

    private fun onUsbPrinterSelected(selected:UsbDevice){
        val manager = requireContext().getSystemService(Context.USB_SERVICE)!! as UsbManager
        // setPackage limits delivery of the result to this app. FLAG_MUTABLE lets the system fill
        // in the device and granted extras that the receiver reads. Request code 0 is reused on
        // every tap.
        val permissionIntent = PendingIntent.getBroadcast(activity, 0,
            Intent("com.android.example.USB_PERMISSION").setPackage(requireContext().packageName),0 or PendingIntent.FLAG_MUTABLE
        )
        if (!manager.hasPermission(selected)) {
            // Stored before the request so the receiver can match the reply to this device.
            selectedDevice= selected
            manager.requestPermission(selected, permissionIntent)
        }else{
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(AppR.id.fragment_container, PrinterFragment.newInstance(usbDeviceToPrinterConfig(selected), true))
                    .commitAllowingStateLoss()

        }
    }

    /**
     * Product and vendor IDs are kept as decimal strings, for example vendorId 1155 becomes
     * "1155". The device path serves as name and model name. networkIpAddress is left at
     * PrinterConfig's default.
     */
    private fun usbDeviceToPrinterConfig(usbDevice: UsbDevice):PrinterConfig{
        return PrinterConfig().apply {
            modelType = "escpos"
            name = usbDevice.deviceName
            usbProductId = "${usbDevice.productId}"
            usbVendorId = "${usbDevice.vendorId}"

            usbDeviceName = usbDevice.deviceName
            modelName = usbDevice.deviceName
            bluetoothMacAddress = ""
            connectionMode = "usb"
        }
    }

    inner class RecyclerAdapter: RecyclerView.Adapter<RecyclerAdapter.ViewHolder>(){

        /**
         * Snapshot of the attached devices. It changes only when setData runs, at construction or
         * on a refresh tap.
         */
        private val data: ArrayList<UsbDevice> = arrayListOf()
        init {
            setData()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(AppR.layout.layout_device_list_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val device = data[holder.absoluteAdapterPosition]
            holder.title.text = device.deviceName
            holder.itemView.setOnClickListener {
                // The listener is rebuilt on every bind, so it always captures the device
                // currently shown by the recycled holder.
                onUsbPrinterSelected(device)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun setData(){
            data.clear()
            // Safe to unwrap here because the adapter is only built in onViewCreated, while the
            // fragment is attached. List order follows the key order of deviceList.
            val manager = context!!.getSystemService(Context.USB_SERVICE)!! as UsbManager
            for(deviceName in manager.deviceList.keys){
                data.add(manager.deviceList[deviceName]!!)
            }
            // The whole list is redrawn, since entries may have been added or removed between
            // refreshes.
            notifyDataSetChanged()
        }

        inner class ViewHolder(view:View): RecyclerView.ViewHolder(view){
            val title:TextView
            private val subtitle:TextView
            init {
                title = view.findViewById(R.id.title)
                subtitle = view.findViewById(AppR.id.subtitle)
            }
        }
    }
}
