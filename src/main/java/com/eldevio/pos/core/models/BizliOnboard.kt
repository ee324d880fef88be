/*
 * Plain holder of onboarding settings: language, enable and mute flags, and per-feature strings.
 */
package com.eldevio.pos.core.models

class BizliOnboard {
    var language = ""
    var enable = true
    var expense = ""
    var report = ""
    var calculator = ""
    var inventory = ""
    var sales_counter = ""
    var staff_management = ""
    var mute = false
}
