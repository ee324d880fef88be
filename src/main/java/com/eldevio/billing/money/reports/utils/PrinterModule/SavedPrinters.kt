/*
 * Returns the saved printer configurations from the user's device info, which is requested with
 * true. If that info is null or the call throws, an empty list is returned instead.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import com.eldevio.billing.money.reports.models.PrinterConfig
import javax.inject.Inject

class SavedPrinters @Inject constructor(val deviceInfoService: DeviceInfoService) {

    suspend fun getPrintersList(): List<PrinterConfig> {
        return try {
            val deviceInfo = deviceInfoService.getUserDeviceInfo(true)
            deviceInfo?.printers ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
