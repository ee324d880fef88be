/*
 * Collects device and app facts for a registration payload and maps a stored device into the
 * outgoing network model. buildAttributes fills a fresh Attributes with the push token, the app
 * and SDK versions, OS details, the connection type and free memory; the two private helpers
 * supply the last two. buildDeviceOut wraps a Device, an optional user and the numeric device and
 * app IDs into NDeviceOut.
 */
package com.synevik.library.utils.device

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.remote.customer.NDeviceApplication
import com.synevik.library.repository.models.remote.customer.NDeviceApplicationData
import com.synevik.library.repository.models.remote.customer.NDeviceAttributes
import com.synevik.library.repository.models.remote.customer.NDeviceCustomer
import com.synevik.library.repository.models.remote.customer.NDeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.customer.NDeviceRelationships
import com.synevik.library.utils.extensions.getLocale
import com.synevik.library.utils.extensions.getPackageInfo
import com.synevik.library.utils.logger.SyneVikLogger
import java.util.TimeZone

private const val SDK_VERSION = "3.3.8"

internal fun buildAttributes(context: Context, firebaseToken: String) =
    Attributes().apply {
        val packageInfo = context.getPackageInfo()
        // A blank token leaves the token unset and is only logged.
        if (firebaseToken.isNotBlank()) {
            setFcmToken(firebaseToken)
        } else {
            SyneVikLogger.log("HCDLog", "firebase token is blank")
        }

        // The version name is read by key from the map returned by getPackageInfo and cast to a
        // nullable String.
        setCodeVersion(packageInfo["version_name"] as String?)
        setSdkVersion(SDK_VERSION)
        setManufacturer(Build.MANUFACTURER.toString())
        // launchCount is read from the Attributes being built, so the value set is one more than
        // that object's starting count.
        setLaunchCount(launchCount + 1)
        setOsTimeZone(TimeZone.getDefault().id)
        setOsModel(Build.MODEL.toString())
        setOsLocale(context.getLocale())

        // Produces a string such as "Android 13 (SDK: 33)", joining the release name and the API
        // level.
        setOsVersion(
            "Android ${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})"
        )

        setOsConnection(getNetworkType(context))
        setAvailableMemory(getAvailableMemory(context))
    }

private fun getNetworkType(context: Context): String {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = connectivityManager.activeNetworkInfo

    // With no active network, info is null and the when falls to the last branch, returning
    // NETWORK_TYPE_UNKNOWN. The !! below cannot fail, because TYPE_MOBILE can only match a
    // non-null info.
    return when (info?.type) {
        ConnectivityManager.TYPE_WIFI -> "NETWORK_TYPE_WIFI"
        ConnectivityManager.TYPE_MOBILE -> when (info!!.subtype) {
            // The listed older cellular subtypes map to their own names. Any other mobile subtype,
            // such as LTE, falls to the generic NETWORK_TYPE_MOBILE.
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> "NETWORK_TYPE_UNKNOWN"
            TelephonyManager.NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS"
            TelephonyManager.NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE"
            TelephonyManager.NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS"
            TelephonyManager.NETWORK_TYPE_CDMA -> "NETWORK_TYPE_CDMA"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "NETWORK_TYPE_EVDO_0"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "NETWORK_TYPE_EVDO_A"
            TelephonyManager.NETWORK_TYPE_1xRTT -> "NETWORK_TYPE_1xRTT"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA"
            TelephonyManager.NETWORK_TYPE_HSUPA -> "NETWORK_TYPE_HSUPA"
            TelephonyManager.NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA"
            TelephonyManager.NETWORK_TYPE_IDEN -> "NETWORK_TYPE_IDEN"
            else -> "NETWORK_TYPE_MOBILE"
        }
        else -> "NETWORK_TYPE_UNKNOWN"
    }
}

/**
 * Returns the system-wide available memory in bytes, as reported by
 * ActivityManager.MemoryInfo.availMem.
 */
private fun getAvailableMemory(context: Context): Long {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

internal fun buildDeviceOut(device: Device?, user: HCUser?, deviceId: Int, appId: Int): NDeviceOut {
    // A missing device, or one without attributes, yields an empty NDeviceOut instead of a partial
    // payload.
    if (device?.attributes == null) return NDeviceOut()
    // The customer relationship is null when no user is given, while the application relationship
    // always carries appId.
    val nDevice = NDeviceOut(
        NDeviceData(
            NDeviceAttributes(device, deviceId),
            NDeviceRelationships(user?.let { NDeviceCustomer(it) }, NDeviceApplication(NDeviceApplicationData(appId)))
        )
    )
    return nDevice
}
