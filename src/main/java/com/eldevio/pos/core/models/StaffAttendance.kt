/*
 * Firestore record of one staff member's attendance: presence, leave and holiday flags,
 * timestamps, hours and amounts, with over-time values nullable.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Document fields without a matching property are skipped during mapping.
 */
@IgnoreExtraProperties
class StaffAttendance {
    var present = false
    var startTime: Timestamp? = null
    var endTime: Timestamp? = null
    var unchecked: Timestamp? = null
    var totalHrs = 0.0
    var notes = ""
    var totalAmount: Double? = null
    var by = ""
    var markedTime: Timestamp? = null
    var leave = false
    var holiday = false
    var overTimeAmount: Double? = null
    var overTimeHours: Double? = null
    var underTimeHours = 0.0
    var underTimeAmount = 0.0
}
