package com.eldevio.pos.core.models

class SaleSettings {
    /**
     * Defaults keep two decimal places with all rounding switched off.
     */
    var priceDecimalPrecision = 2
    var roundingEnabled = false
    var roundingOnCash = false
    var roundingStepSize = 1.0
    var roundingMode = "standard"
    var roundingAlways = false
    var itemLevelRoundOff = false

    // further decimal precision which will be used inside sale
    var itemLevelRoundoffStepSize = 1/10000.0
}
