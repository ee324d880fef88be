package com.synevik.library.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.Locale
import kotlin.math.roundToInt

internal fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()

internal fun Context.dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat())

/**
 * True while the device has a network that reaches the internet.
 */
internal fun Context.isNetworkConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * The locale the device shows, as a language tag ("en-US").
 */
internal fun Context.getLocale(): String {
    val locale: Locale = resources.configuration.locales[0] ?: Locale.getDefault()
    return locale.toLanguageTag()
}

/**
 * The device's first locale.
 */
internal fun Context.getCurrentLocale(): Locale = resources.configuration.locales[0] ?: Locale.getDefault()

/**
 * A short toast of the message in white on the given colour.
 */
internal fun Context.showToast(@StringRes messageRes: Int, @ColorInt backgroundColor: Int) {
    val padding = dpToPxInt(12)
    val text = TextView(this).apply {
        setText(messageRes)
        setTextColor(Color.WHITE)
        setBackgroundColor(backgroundColor)
        setPadding(padding, padding, padding, padding)
    }
    @Suppress("DEPRECATION")
    Toast(this).apply { view = text; duration = Toast.LENGTH_SHORT }.show()
}

/**
 * The host app's version: "version_name" and "version_code".
 */
internal fun Context.getPackageInfo(): Map<String, Any?> = try {
    val info = packageManager.getPackageInfo(packageName, 0)
    mapOf("version_name" to info.versionName, "version_code" to PackageInfoCompat.getLongVersionCode(info))
} catch (e: PackageManager.NameNotFoundException) {
    emptyMap()
}

/**
 * Opens the SDK maker's site, where the "powered by" mark leads.
 */
internal fun Context.openPoweredByLink() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://synevik.com")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}

internal fun setStatusBarColor(activity: Activity, color: Int) {
    activity.window.statusBarColor = color
}

internal fun setNavigationBarColor(activity: Activity, color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.window.navigationBarColor = color
}

internal fun getFragmentByTag(fragmentManager: FragmentManager, tag: String): Fragment? =
    fragmentManager.findFragmentByTag(tag)

/**
 * False for a screen that is finishing or gone: nothing should load into its views any more.
 */
internal fun isContextAlive(context: Context?): Boolean = when (context) {
    null -> false
    is Activity -> !context.isFinishing && !context.isDestroyed
    is android.content.ContextWrapper -> context.baseContext.let { it == null || it === context || isContextAlive(it) }
    else -> true
}
