/*
 * A user's device record: ids, millisecond timestamps and an optional printer list.
 */
package com.eldevio.billing.money.reports.models

class UserDeviceInfo {
    var id: String = ""
    var userId: String = ""
    var createdTimeMillis: Long = 0L
    var updatedTimeMillis: Long = 0L
    var printers: List<PrinterConfig>? = null
    constructor()
}
