/*
 * Lists the three ESC/POS print modes: graphical, text and legacy text.
 */
package com.eldevio.billing.money.reports.models

enum class EscPosPrintMode {
        GRAPHICAL, TEXT, TEXT_LEGACY
}
