/*
 * The fragment's whole view is a ZxingBarcodeScanner made in code and tied to the view lifecycle.
 * A reference to it is kept between onCreateView and onDestroyView so the host can pause and
 * resume scanning. Outside that span, both calls do nothing.
 */
package com.eldevio.billing.money.reports.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.eldevio.billing.money.reports.customviews.ZxingBarcodeScanner
import com.eldevio.billing.money.reports.interfaces.BarCodeScannerCallBack
import com.eldevio.billing.money.reports.viewmodels.BarcodeViewModel

/**
 * Camera barcode reader: each scanned code goes to BarcodeViewModel, where the sales screen's
 * barcode observer adds the matching item.
 */
class BarCodeFragment : Fragment() {
    private var scanner: ZxingBarcodeScanner? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ZxingBarcodeScanner(requireContext())
        // viewLifecycleOwner ends at onDestroyView, while the fragment itself may live on and
        // create a new view.
        view.setLifeCycle(viewLifecycleOwner)
        view.setBarcodeCallback(object : BarCodeScannerCallBack {
            override fun onScanned(barcode: String) {
                BarcodeViewModel.setBarcode(barcode)
            }
        })
        scanner = view
        return view
    }

    fun pauseScanning() {
        scanner?.pauseScanning()
    }

    fun resumeScanning() {
        scanner?.resumeScanning()
    }

    override fun onDestroyView() {
        // Dropping the reference lets the old view be collected.
        scanner = null
        super.onDestroyView()
    }
}
