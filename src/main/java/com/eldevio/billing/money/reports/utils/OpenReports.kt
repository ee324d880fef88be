/*
 * Holds one nullable string for the whole process, starting as null and shared by every reader and
 * writer of OpenReports.data.
 */
package com.eldevio.billing.money.reports.utils

object OpenReports {
    var data: String? = null
}
