/*
 * Holds the search text and a cancel-button flag as static LiveData, shared by all observers.
 */
package com.eldevio.billing.money.reports.viewmodels;

import androidx.lifecycle.MutableLiveData;

public class InventoryViewModel {
    public static MutableLiveData<String> searchTextLivedata=new MutableLiveData();
    public static MutableLiveData<Boolean> cancelBtnPressed=new MutableLiveData();
}
