/*
 * Picks the USB interface and bulk endpoint used to send data to a printer. The result of
 * findPrinterInterface is passed to findEndpointIn, and a null at either step gives null.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface

object UsbDeviceHelper {

    fun findPrinterInterface(device: UsbDevice?): UsbInterface? {
        if (device == null) return null // 1. Null Check

        // Interfaces are checked in index order, so the first one with class 7 is returned.
        for (i in 0 until device.interfaceCount) {
            val intf = device.getInterface(i)
            // USB Class 7 is usually Printer
            if (intf.interfaceClass == 7) return intf
        }
        // Fallback: Return interface 0 if Class 7 isn't found
        return device.getInterface(0)
    }

    fun findEndpointIn(intf: UsbInterface?): UsbEndpoint? {
        if (intf == null) return null // 2. Null Check

        for (i in 0 until intf.endpointCount) {
            val ep = intf.getEndpoint(i)
            // Only bulk endpoints that send data from host to device (direction OUT) match. The
            // first match is returned, and none gives null.
            if (ep.type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                ep.direction == UsbConstants.USB_DIR_OUT) {
                return ep
            }
        }
        return null
    }
}
