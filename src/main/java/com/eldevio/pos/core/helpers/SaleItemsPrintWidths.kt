/*
 * Works out column widths for a printed sale-item line of title, quantity, amount and optional
 * list price and rate. Callers set the measured sizes and then call canFitOnOneLine; the width
 * fields change only when it returns true, and the title gets whatever the other columns leave.
 */
package com.eldevio.pos.core.helpers

class SaleItemsPrintWidths {
    var amountSize: Int = 0
    var amountWidth: Int = 0
    var listPriceSize: Int = 0
    var listPriceWidth: Int = 0
    var qtySize: Int = 0
    var qtyWidth: Int = 0
    var rateSize: Int = 0
    var rateWidth: Int = 0
    var titleSize: Int = 0
    var titleWidth: Int = 0

    var padding: Int = 1
    var amountMinWidth: Int = 7
    var qtyMinWidth: Int = 4
    var listPriceMinWidth: Int = 5
    var rateMinWidth: Int = 5
    var titleMinWidth: Int = 8

    fun canFitOnOneLine(
        includeListPrice: Boolean,
        includeRate: Boolean,
        maxWidth: Int
    ): Boolean {
        var size = 0

        // Each column counts the larger of its size and minimum plus padding, except amount; with
        // zero sizes and no optional columns this is 9 + 5 + 7 = 21.
        size += max(titleMinWidth, titleSize) + padding
        size += max(qtySize, qtyMinWidth) + padding
        size += max(amountSize, amountMinWidth)

        if (includeListPrice) {
            size += max(listPriceSize, listPriceMinWidth) + padding
        }

        if (includeRate) {
            size += max(rateSize, rateMinWidth) + padding
        }

        val canShowInOneLine = size <= maxWidth

        if (canShowInOneLine) {
            updateWeightsForItemLine(
                includeListPrice = includeListPrice,
                includeRate = includeRate,
                maxWidth = maxWidth
            )
        }

        return canShowInOneLine
    }

    // The title takes whatever width the other columns leave free
    private fun updateWeightsForItemLine(
        includeListPrice: Boolean,
        includeRate: Boolean,
        maxWidth: Int
    ) {
        // Amount gets padding here, though the fit check leaves it out, so a maxWidth of 32 with
        // zero sizes gives the title 32 - (8 + 5) = 19.
        amountWidth = max(amountSize, amountMinWidth) + padding
        qtyWidth = max(qtySize, qtyMinWidth) + padding
        if (includeListPrice) {
            listPriceWidth = max(listPriceSize, listPriceMinWidth) + padding
        }
        if (includeRate) {
            rateWidth = max(rateSize, rateMinWidth) + padding
        }
        titleWidth = maxWidth - (amountWidth + qtyWidth + listPriceWidth + rateWidth)
    }

    fun max(first: Int, second: Int): Int {
        if (first > second) {
            return first
        }
        return second
    }
}
