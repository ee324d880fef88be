/*
 * Mutable holder for a quantity delta and a reset flag, both defaulting to no change.
 */
package com.eldevio.pos.core.helpers

class SaleItemChanges {
    var itemQuantityAdded: Double = 0.0
    var shouldResetItem: Boolean = false
}
