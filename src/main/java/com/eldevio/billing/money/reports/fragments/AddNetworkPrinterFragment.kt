/*
 * Collects a printer IP address typed by the user and opens PrinterFragment in the shared fragment
 * container with a network-mode escpos PrinterConfig built from it. The form slides and fades in
 * when its view is created. A blank field shows a toast and does not navigate.
 */
package com.eldevio.billing.money.reports.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.FragmentAddNetworkPrinterBinding
import com.eldevio.billing.money.reports.models.PrinterConfig

class AddNetworkPrinterFragment : Fragment() {

    /**
     * Set in onCreateView. Any access before that throws, because the property is lateinit.
     */
    private lateinit var ui: FragmentAddNetworkPrinterBinding

    companion object {
        @JvmStatic
        fun newInstance() =
            AddNetworkPrinterFragment().apply {
                // Empty arguments, since the fragment reads no parameters.
                arguments = Bundle()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ui = FragmentAddNetworkPrinterBinding.inflate(inflater)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEnterAnimation()
        ui.done.setOnClickListener {
            val ip = ui.networkPrinterIp.text.toString()
            // Whitespace-only text is rejected. Leading or trailing spaces around a real address
            // pass and are kept in the config.
            if(ip.isNotBlank()) {
                // commitAllowingStateLoss lets the replacement run even after the activity state
                // is saved, but the change can then be lost if that state is restored.
                requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fragment_container, PrinterFragment.newInstance(ipToPrinterConfig(ui.networkPrinterIp.text.toString()), true))
                    .commitAllowingStateLoss()
            }else{
                Toast.makeText(activity, getString(R.string.Please_enter_ip), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Fills every connection field. Bluetooth and USB fields become empty strings, and the IP is
     * reused as both name and model name so the printer is shown by its address.
     */
    private fun ipToPrinterConfig(ip:String):PrinterConfig{
        return PrinterConfig().apply {
            networkIpAddress = ip
            name = ip
            bluetoothMacAddress = ""
            modelName = ip
            modelType = "escpos"
            usbDeviceName = ""
            usbProductId = ""
            usbProductId = ""
            usbVendorId = ""
            connectionMode = "network"
        }
    }

    private fun startEnterAnimation(){
        ui.container.apply {
            alpha = 0f
            // Starting at x = 300 and moving by -300 ends the container at x = 0 with full
            // opacity.
            x = 300f
        }
        ViewCompat.animate(ui.container)
            .alpha(1f)
            .xBy(-300f)
            .setInterpolator(DecelerateInterpolator())
    }
}
