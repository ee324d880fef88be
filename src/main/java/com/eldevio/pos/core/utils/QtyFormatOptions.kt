/*
 * Options for LocaleUtil quantity formatting. Trailing zeros are removed by default, and
 * withTrailingZeros turns that off.
 */
package com.eldevio.pos.core.utils

class QtyFormatOptions(
  var removeTrailingZeros: Boolean = true,
) {
  companion object {
    @JvmStatic
    fun withTrailingZeros(): QtyFormatOptions {
      return QtyFormatOptions(removeTrailingZeros = false)
    }
  }
}
