/*
 * Open base of plan limits, where each of the four counters defaults to -1; EntitlementV3 extends
 * it with feature values.
 */
package com.eldevio.pos.core.models

open class Entitlement {
    var reports = -1
    var items = -1
    var users = -1
    var receipts = -1

}
