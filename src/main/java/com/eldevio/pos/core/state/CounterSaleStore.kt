/*
 * Builds and holds the counter sale in its own LiveData, reading products from ProductRepo.
 * createNewSaleIfNull creates a sale only when none exists, giving it fresh ids and rounding
 * settings taken from the business. It then passes the business charge settings to
 * addDefaultCharges, which copies the auto-add ones into the sale. The business LiveData must
 * already hold a value before a sale is created, and addDefaultCharges needs an existing sale.
 */
package com.eldevio.pos.core.state

import androidx.lifecycle.MutableLiveData
import com.eldevio.pos.core.helpers.BusinessHelper
import com.eldevio.pos.core.models.BusinessChargeSetting
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleSettings
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.Uid
import javax.inject.Inject

class CounterSaleStore @Inject constructor(private val localeUtil: LocaleUtil,
                                           private val productRepo: ProductRepo,
                                           private val businessRepo: BusinessRepo) : BaseSaleStore() {

    override fun getSaleLiveData(): MutableLiveData<Sale> {
        return saleLiveData
    }


    override fun getItemsMap(): Map<String, Product> {
        return productRepo.getProductMap()
    }

    private val saleLiveData = MutableLiveData<Sale>()
    /**
     * Set by addDefaultCharges, including when that method receives no settings.
     */
    private var defaultChargesAdded = false

    /**
     * Repeated calls keep the current sale; only a null value, such as after clearSale, starts a
     * new one.
     */
    fun createNewSaleIfNull() {
        if (saleLiveData.value == null) {
            initNewSale()
        }
    }


    private fun initNewSale() {
        val business = businessRepo.businessLiveData.value!!

        // The sale and its state share one invoiceId, while each gets its own id.
        saleLiveData.value = Sale().apply sale@{
            id = Uid.newId()
            invoiceId = Uid.newId()
            state = SaleState().apply {
                id = Uid.newId()
                invoiceId = this@sale.invoiceId
                saleSettings = SaleSettings().apply {
                    priceDecimalPrecision = 2
                    // Both rounding flags follow the business roundOff setting, with a step size
                    // of 1.0 and two decimal places for prices.
                    roundingEnabled = business.roundOff
                    roundingAlways = business.roundOff
                    roundingOnCash = false
                    roundingStepSize = 1.0
                    roundingMode = "standard"
                }
            }
        }
        // A null settings list falls back to an empty list, so addDefaultCharges still runs and
        // sets its flag.
        BusinessHelper()
            .getBusinessChargeSettings(business)
            ?.run {
                addDefaultCharges(this)
            }
            ?: addDefaultCharges(listOf())
    }

    /**
     * Applies only autoAdd settings, each matched by a settingType of tax, discount or charge;
     * other types are ignored. An entry whose id is already in the sale is skipped, so calling
     * this again adds no duplicates.
     */
    fun addDefaultCharges(settings: List<BusinessChargeSetting>) {
        val sale = saleLiveData.value!!
        defaultChargesAdded = true
        if (settings.isEmpty()) {
            return
        }

        settings.forEach {

            if (it.autoAdd) {
                if (it.settingType == "tax") {
                    if (sale.state.taxes.indexOfFirst { tax -> tax.id == it.id } == -1) {
                        sale.state.taxes.add(
                            SaleTax().apply {
                                id = it.id
                                value = it.value
                                name = it.name

                            }
                        )
                    }
                } else if (it.settingType == "discount") {
                    if (sale.state.discounts.indexOfFirst { discount -> discount.id == it.id } == -1) {
                        sale.state.discounts.add(
                            SaleDiscount().apply {
                                id = it.id
                                value = it.value
                                name = it.name
                                isPercentage = it.isPercentage
                            }
                        )
                    }
                } else if (it.settingType == "charge") {
                    if (sale.state.charges.indexOfFirst { charge -> charge.id == it.id } == -1) {
                        sale.state.charges.add(
                            SaleCharge().apply {
                                id = it.id
                                value = it.value
                                isPercentage = it.isPercentage
                                // A charge setting without a chargeId throws here.
                                chargeId = it.chargeId!!
                                name = it.name
                            }
                        )
                    }
                }
            }

        }
        // Entries are appended straight to the state lists, and updateTotals runs once after all
        // of them are in.
        sale.state.updateTotals()

        saleLiveData.value = sale
    }

}
