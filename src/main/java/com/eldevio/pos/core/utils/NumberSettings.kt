/*
 * Mutable holder for the DecimalFormat patterns that LocaleUtil.parseNumberFormat fills in from
 * one number-system string. The empty defaults and the 2 decimal places only remain on instances
 * built elsewhere.
 */
package com.eldevio.pos.core.utils

class NumberSettings {
  var format: String = ""
  var moneyDecimalPlaces: Int = 2
  var moneyFormat: String = ""
  var moneyFormatNoTrailingZeros: String = ""
  var qtyFormat: String = ""
  var qtyFormatNoTrailingZeros: String = ""
  var moneyFormatNoSeparator: String = ""
  var qtyFormatNoSeparator: String = ""
  var qtyFormatNoSeparatorOptionalFraction: String = ""
  var moneyFormatNoSeparatorNoTrailingZeros: String = ""
}
