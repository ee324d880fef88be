/*
 * Formats money and quantity amounts as strings using the number-system pattern read from
 * LocalizerSettings, and builds locale-specific Resources. Each formatting call reads the current
 * number system and turns it into a NumberSettings set of DecimalFormat patterns through
 * parseNumberFormat, which caches one result per pattern string. It then picks one pattern
 * according to the options and formats with LocaleHelper's symbols, and money may also get the
 * currency prefix. The toFractionalQty and toUnitQty helpers instead use fixed patterns with US
 * symbols.
 */
package com.eldevio.pos.core.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.helpers.LocaleHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocaleUtil @Inject constructor(
  val localizerSettings: LocalizerSettings,
) {
  /**
   * Keyed by the raw number-system string. Entries are added only by parseNumberFormat and never
   * removed, so each distinct setting is parsed once.
   */
  private val numberSystemParseCache: MutableMap<String, NumberSettings> = LinkedHashMap()

  /**
   * Recomputed on every read from the current setting, so a changed numberSystem applies from the
   * next format call on. The cache keeps this cheap.
   */
  private val numberFormats: NumberSettings
    get() {
      val numberSystem = localizerSettings.numberSystem
      return parseNumberFormat(numberSystem)
    }

  /**
   * The simple variants use the separator-free "0"-based patterns: with two decimals and the
   * default options, 1234.5 gives "1234.5". The default options remove trailing zeros and show no
   * currency. With showCurrency the symbol is prepended with no space between.
   */
  @JvmOverloads
  fun simpleFormatMoney(amount: Double, options: MoneyFormatOptions = MoneyFormatOptions(true)): String {
    val numberFormats = numberFormats
    var money = if (options.removeTrailingZeros) {
      DecimalFormat(numberFormats.moneyFormatNoSeparatorNoTrailingZeros, LocaleHelper.decimalFormatSymbols).format(amount)
    } else {
      DecimalFormat(numberFormats.moneyFormatNoSeparator, LocaleHelper.decimalFormatSymbols).format(amount)
    }
    if (options.showCurrency) {
      money = getCurrencySymbol() + money
    }
    return money
  }

  @JvmOverloads
  fun simpleFormatQty(qty: Double, options: QtyFormatOptions = QtyFormatOptions(true)): String {
    val numberFormats = numberFormats
    return if (options.removeTrailingZeros) {
      DecimalFormat(numberFormats.qtyFormatNoSeparatorOptionalFraction, LocaleHelper.decimalFormatSymbols).format(qty)
    } else {
      DecimalFormat(numberFormats.qtyFormatNoSeparator, LocaleHelper.decimalFormatSymbols).format(qty)
    }
  }

  /**
   * Same flow as simpleFormatMoney, but with the grouped patterns built from the setting's integer
   * part.
   */
  @JvmOverloads
  fun formatMoney(amount: Double, options: MoneyFormatOptions = MoneyFormatOptions(true)): String {
    val numberFormats = numberFormats
    var money = if (options.removeTrailingZeros) {
      DecimalFormat(numberFormats.moneyFormatNoTrailingZeros, LocaleHelper.decimalFormatSymbols).format(amount)
    } else {
      DecimalFormat(numberFormats.moneyFormat, LocaleHelper.decimalFormatSymbols).format(amount)
    }
    if (options.showCurrency) {
      money = getCurrencySymbol() + money
    }
    return money
  }

  /**
   * Quantity patterns always carry three fraction digits, independent of the money decimals.
   * removeTrailingZeros swaps "000" for "###".
   */
  @JvmOverloads
  fun formatQty(qty: Double, options: QtyFormatOptions = QtyFormatOptions(true)): String {
    val numberFormats = numberFormats
    return if (options.removeTrailingZeros) {
      DecimalFormat(numberFormats.qtyFormatNoTrailingZeros, LocaleHelper.decimalFormatSymbols).format(qty)
    } else {
      DecimalFormat(numberFormats.qtyFormat, LocaleHelper.decimalFormatSymbols).format(qty)
    }
  }

  /**
   * Always uses the no-trailing-zeros pattern, so a whole number prints with no fraction.
   */
  fun formatQty(qty: Int): String {
    val numberFormats = numberFormats
    return DecimalFormat(numberFormats.qtyFormatNoTrailingZeros, LocaleHelper.decimalFormatSymbols).format(qty)
  }

  fun getCurrencySymbol(): String {
    return localizerSettings.currency
  }

  val currencySymbol: String @JvmName("currencySymbol") get() = getCurrencySymbol()

  private fun getLegacyNumberSystem(numberFormat: String, decimals: Int): String {
    val fraction = StringBuilder(".")
    for (i in 0 until decimals) {
      fraction.append("0")
    }
    return numberFormat + fraction
  }

  /**
   * Takes the text after the last dot, so "#,###,##0.000" gives 3. Any other length gives 2, and
   * so does a setting without a dot, because there the whole text is taken.
   */
  val moneyPrecisionPlaces: Int get() {
    val numberSystem = localizerSettings.numberSystem
    val precision = numberSystem.split(".").last()
    val len = precision.length
    return if (len == 2 || len == 3) {
      len
    } else {
      2
    }
  }

  // Parsed settings are cached per number system string.
  fun parseNumberFormat(format: String): NumberSettings {
    // Repeat calls for the same string return the same mutable NumberSettings instance.
    if (numberSystemParseCache.containsKey(format)) {
      return numberSystemParseCache.get(format)!!
    }
    var clean = format
    var decimals = 0
    // The part before the first dot becomes the integer pattern, and the length of the part after
    // the last dot becomes the decimal count: for example "#,###,##0.00" gives "#,###,##0" and 2.
    if (format.contains('.')) {
      ((clean.split(".").first()).also { clean = it } as String).also { decimals = (format.split(".").last()).length }
    }
    // Only these two integer patterns are kept. Any other value falls back to "##,##,##0".
    if (!arrayOf("##,##,##0", "#,###,##0").contains(clean)) {
      clean = "##,##,##0"
    }
    var moneyFormat = clean
    var moneyFormatNoTrailingZeros = moneyFormat
    var moneyFormatNoSeparator = "0"
    var moneyFormatNoSeparatorNoTrailingZeros = "0"

    // With 2 decimals the four money patterns become, for example, "#,###,##0.00", "#,###,##0.##",
    // "0.00" and "0.##". With 0 decimals they have no dot at all.
    if (decimals > 0) {
      moneyFormat = "$moneyFormat."
      moneyFormatNoTrailingZeros = "$moneyFormatNoTrailingZeros."
      moneyFormatNoSeparator = "0."
      moneyFormatNoSeparatorNoTrailingZeros = "0."
    }
    for (i in 0 until decimals) {
      moneyFormat += "0"
      moneyFormatNoTrailingZeros += "#"
      moneyFormatNoSeparator += "0"
      moneyFormatNoSeparatorNoTrailingZeros += "#"
    }
    val numberSettings = NumberSettings().apply {
      this.format = format
      moneyDecimalPlaces = decimals
      this.moneyFormat = moneyFormat
      this.moneyFormatNoTrailingZeros = moneyFormatNoTrailingZeros
      qtyFormat = "$clean.000"
      qtyFormatNoTrailingZeros = "$clean.###"
      qtyFormatNoSeparator = "0.000"
      qtyFormatNoSeparatorOptionalFraction = "0.###"
      this.moneyFormatNoSeparator = moneyFormatNoSeparator
      this.moneyFormatNoSeparatorNoTrailingZeros = moneyFormatNoSeparatorNoTrailingZeros
    }

    numberSystemParseCache[format] = numberSettings
    return numberSystemParseCache[format]!!
  }

  /**
   * Uses fixed US symbols rather than LocaleHelper's, so 1.5 gives "1.5" or "1.500" whatever the
   * app locale is.
   */
  fun toFractionalQty(qty: Double, removeTrailingZeros: Boolean): String {
    return if (removeTrailingZeros) {
      DecimalFormat("0.###", DecimalFormatSymbols(Locale.US)).format(qty)
    } else toFractionalQty(qty)
  }

  fun toFractionalQty(qty: Double): String {
    return DecimalFormat("0.000", DecimalFormatSymbols(Locale.US)).format(qty)
  }

  /**
   * The "#" pattern drops the fraction using DecimalFormat's default half-even rounding, so 2.5
   * gives "2" and 3.5 gives "4".
   */
  fun toUnitQty(qty: Double): String {
    return DecimalFormat("#", DecimalFormatSymbols(Locale.US)).format(qty)
  }

  fun toUnitQty(qty: Int): String {
    return DecimalFormat("#", DecimalFormatSymbols(Locale.US)).format(qty)
  }

  /**
   * Null or blank codes give null, which getLocalizedResources in turn maps to a null result.
   */
  fun getLocaleFromLanguageCode(languageCode: String?): Locale? {
    return when {
      !languageCode.isNullOrBlank() -> {
        Locale(languageCode)
      }
      else -> {
        null
      }
    }
  }

  fun getLocalizedResources(context: Context, locale: Locale?): Resources? {
    if (locale == null) return null
    // The configuration is copied so that the caller's context keeps its own locale. The returned
    // Resources belong to a new configuration context.
    val conf = context.resources.configuration
    val localeConfig = Configuration(conf)
    localeConfig.setLocale(locale)
    val localizedContext = context.createConfigurationContext(localeConfig)
    return localizedContext.resources
  }

  private fun Long.pow(exponent: Int): Long {
    var result = 1L
    for (i in 1..exponent) {
      result *= this
    }
    return result
  }
}
