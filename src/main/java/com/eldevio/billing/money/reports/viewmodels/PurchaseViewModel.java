/*
 * Publishes purchase data through static LiveData. One path posts the purchases in a date range,
 * in reversed order. The other posts a template list of purchase items: the existing items reset
 * to zero, plus a new item for each product not yet covered. getItemList chains a repository
 * callback to an observer on the product LiveData, so it needs a LifecycleOwner. It posts
 * itemListLiveData whenever the product list changes while that owner is active. Neither
 * repository failure posts anything.
 */
package com.eldevio.billing.money.reports.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.models.PurchaseItem;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.utils.Uid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PurchaseViewModel {
    public static MutableLiveData<Boolean> purchaseLiveData = new MutableLiveData<>();
    public static MutableLiveData<List<PurchaseItem>> itemListLiveData = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<Purchase>> purchaseList = new MutableLiveData<ArrayList<Purchase>>();
    public static MutableLiveData<List<PurchaseItem>> purchaseItemList = new MutableLiveData<>();
    public static MutableLiveData<Boolean> cancelBtnPressed=new MutableLiveData();
    public static MutableLiveData<String> searchTextLivedata=new MutableLiveData();

    public static void setDataChanged(Boolean isDataChanged) {
        purchaseLiveData.postValue(isDataChanged);
    }

    /**
     * Null bounds default to the moment of the call, so two nulls ask for a range collapsed to
     * now. Both bounds are passed on as epoch milliseconds.
     */
    public static void getPurchasesByDate(PurchaseRepo repo, String businessId, Date startDate, Date endDate) {
        if (startDate == null)
            startDate = new Date();

        if (endDate == null)
            endDate = new Date();

        repo.getPurchasesByDate(businessId, startDate.getTime(), endDate.getTime(), new SingleObjectListener<List<Purchase>>() {
            @Override
            public void onSuccess(List<Purchase> list) {
                // Reverses the repository's order in place before posting.
                Collections.reverse(list);
                purchaseList.postValue((ArrayList<Purchase>) list);
            }

            @Override
            public void onFailure(@NonNull RepositoryException error) {

            }
        });
    }

    /**
     * Resets every existing purchase item's amounts and quantities. It then adds a bare item for
     * each product whose id is not yet used as an inventory id, and posts the combined list each
     * time the observed product list changes.
     */
    public static void getItemList(LifecycleOwner lifecycleOwner, String businessId, PurchaseRepo repo, ProductRepo productRepo) {
        repo.getItemList(businessId, new SingleObjectListener<List<PurchaseItem>>() {
            @Override
            public void onSuccess(List<PurchaseItem> list) {
                // renewedList holds the same item objects as list, added after they are reset.
                List<PurchaseItem> renewedList= new ArrayList<>();
                for(PurchaseItem p:list){
                    p.setCostPriceMillis(0L);
                    p.setAmountMillis(0L);
                    p.setQuantityMillis(0L);
                    p.setReceivedQtyMillis(0L);
                    p.setPendingQtyMillis(0L);
                    p.setCancelled(false);
                    renewedList.add(p);
                }
                // Posts the original list. Its items are the objects just reset, so observers of
                // purchaseItemList also see zero amounts and quantities.
                purchaseItemList.postValue(list);
                // Collects the inventory ids already covered. Items without an inventory id are
                // not added, so they block no product.
                HashSet<String> hs = new HashSet<>();
                for (PurchaseItem purchaseItem : list) {
                    if (purchaseItem.getInventoryItemId() != null)
                        hs.add(purchaseItem.getInventoryItemId());
                }
                productRepo.getItemListLiveData().observe(lifecycleOwner, new Observer<List<Product>>() {
                    @Override
                    public void onChanged(List<Product> products) {
                        for (Product product : products) {
                            // Matches a product's OId against the items' inventory ids. For
                            // example, with items for products A and B, and products A, B and C,
                            // only C gets a new item, appended after the reset A and B.
                            if (hs.contains(product.getOId())) {
                                continue;
                            } else {
                                PurchaseItem purchaseItem = new PurchaseItem();
                                // The new item gets a fresh id from Uid plus a name and an
                                // inventory id; every other field keeps the PurchaseItem default.
                                purchaseItem.setId(Uid.Companion.newId());
                                purchaseItem.setName(product.getName());
                                purchaseItem.setInventoryItemId(product.getOId());
                                renewedList.add(purchaseItem);
                            }
                        }
                        itemListLiveData.postValue(renewedList);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull RepositoryException error) {

            }
        });
    }
}
