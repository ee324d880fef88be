/*
 * Holds the OneSignal app id as a top-level var, which ParseApplication reads during onCreate.
 */
package com.eldevio.billing.money.reports.utils

var ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
