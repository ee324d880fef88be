/*
 * String keys that reorderItems switches on to pick the sort order.
 */
package com.eldevio.pos.core.state

object SaleItemsSortBy {
    const val TIME_ADDED = "time_added";
    const val NAME = "name";
}
