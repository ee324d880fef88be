package com.eldevio.billing.money.reports.activities

import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.UserDeviceInfo

/**
 * Saves the given printer list to the user device info and reloads the printers.
 */
internal class UpdatePrinterConfigTask(private val activity: PrinterHomeActivity, private val printersList: List<PrinterConfig>) {
   suspend fun run() {
       val deviceInfo = activity.deviceInfoService.getUserDeviceInfo(true) ?: UserDeviceInfo()
       // Replaces the stored printers outright; entries missing from printersList are dropped.
       deviceInfo.printers = printersList
       deviceInfo.updatedTimeMillis = System.currentTimeMillis()
       activity.deviceInfoService.updateUserDeviceInfo(deviceInfo)
       // Starts a reload and returns without waiting for it.
       activity.initPrinters()
    }
}
