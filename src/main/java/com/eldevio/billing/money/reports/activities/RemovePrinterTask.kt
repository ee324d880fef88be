package com.eldevio.billing.money.reports.activities

import com.eldevio.billing.money.reports.models.UserDeviceInfo

/**
 * Saves the activity's current printer list to the user device info and reloads the printers.
 */
internal class RemovePrinterTask(private val activity: PrinterHomeActivity)  {
    suspend fun run() {
        val deviceInfo = activity.deviceInfoService.getUserDeviceInfo(true) ?: UserDeviceInfo()
        // Writes activity.list as it currently stands; this task removes nothing itself.
        deviceInfo.printers = activity.list
        deviceInfo.updatedTimeMillis = System.currentTimeMillis()
        activity.deviceInfoService.updateUserDeviceInfo(deviceInfo)
        // Reloads so the screen shows what was just saved.
        activity.initPrinters()
    }
}
