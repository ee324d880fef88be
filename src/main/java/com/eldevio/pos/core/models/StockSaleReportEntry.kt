/*
 * Groups item sale entries under one date, which defaults to construction time.
 */
package com.eldevio.pos.core.models

import java.util.Date

class StockSaleReportEntry {
    var date = Date()
    var items: List<ItemSaleEntry> = emptyList()
}
