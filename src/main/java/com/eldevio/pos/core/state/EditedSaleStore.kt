/*
 * Holds a sale being edited as a single shared instance, along with the result of
 * sale.state.clone() taken in init. Until init runs, getPreviousState returns a fresh, empty
 * SaleState.
 */
package com.eldevio.pos.core.state

import androidx.lifecycle.MutableLiveData
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.repository.ProductRepo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EditedSaleStore @Inject constructor(private val productRepo: ProductRepo) : BaseSaleStore() {

    private val saleLiveData = MutableLiveData<Sale>()

    private var previousState: SaleState = SaleState()

    override fun getSaleLiveData(): MutableLiveData<Sale> {
        return saleLiveData
    }

    fun getPreviousState(): SaleState {
        return previousState
    }



    override fun getItemsMap(): Map<String, Product> {
        return productRepo.getProductMap()
    }

    fun init(sale: Sale) {
        // updateTotals runs before the clone, so the stored previous state reflects the updated
        // totals.
        sale.state.updateTotals()
        saleLiveData.value = sale
        previousState = sale.state.clone()
    }

}
