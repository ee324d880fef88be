/*
 * Passes the Category whose delete action was triggered to the implementer.
 */
package com.eldevio.billing.money.reports.interfaces

import com.eldevio.pos.core.models.Category

interface CategoryCallBack {
    fun OnDeleteClicked(category: Category)
}
