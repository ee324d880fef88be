/*
 * Holds a plan's name and details, both defaulting to empty strings.
 */
package com.eldevio.billing.money.reports.models

class Plan {
    var name:String=""
    var details: String=""
}
