/*
 * Rounds prices either to a number of decimal places or to a multiple of a step, with the rounding
 * mode chosen by a string.
 */
package com.eldevio.pos.core.utils

class PriceHelper {

  companion object {
    /**
     * Scales by 10^precision, adds the mode's offset and truncates toward zero with toLong.
     * "standard" rounds half away from zero (precision 2, 1.236 → 124.1 → 1.24). "down" cuts
     * toward zero (1.239 → 1.23). Any other mode adds 0.5.
     */
    @JvmStatic
    fun roundToPrecision(mode: String, precision: Int, price: Double): Double {
      val factor = 10L.pow(precision).toDouble()
      val offset = if (mode == "standard") {
        if (price > 0) 0.5 else -0.5
      } else if (mode == "down") {
        0.0
      } else {
        0.5
      }
      return ((price * factor + offset).toLong()) / factor
    }

    /**
     * Applies the same offsets to value/step. With step 5 and "standard", 8 → 1.6+0.5 → 2 → 10,
     * while 7 → 1.9 → 1 → 5.
     */
    @JvmStatic
    fun roundToStep(roundingMode: String, step: Double, value: Double): Double {
      val offset = when (roundingMode) {
        "standard" -> if (value > 0) 0.5 else -0.5
        "down" -> 0.0
        else -> 0.5
      }
      return ((value / step + offset).toLong()) * step
    }

    private fun Long.pow(exponent: Int): Long {
      var result = 1L
      for (i in 1..exponent) {
        result *= this
      }
      return result
    }
  }
}
