/*
 * Options for the LocaleUtil money formatters. Both flags default to false, and each factory sets
 * exactly one flag, so withCurrency keeps trailing zeros.
 */
package com.eldevio.pos.core.utils

class MoneyFormatOptions(
  var removeTrailingZeros: Boolean = false,
  var showCurrency: Boolean = false,
) {
  companion object {
    @JvmStatic
    fun noTrailingZeros(): MoneyFormatOptions {
      return MoneyFormatOptions(true)
    }

    @JvmStatic
    fun withCurrency(): MoneyFormatOptions {
      return MoneyFormatOptions(showCurrency = true)
    }
  }
}
