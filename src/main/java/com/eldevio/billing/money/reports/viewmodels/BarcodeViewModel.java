/*
 * Shares the last scanned barcode and whether the scanner is shown through static LiveData fields,
 * so every observer sees the same values whichever ViewModel instance exists.
 */
package com.eldevio.billing.money.reports.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BarcodeViewModel extends ViewModel {

    public static MutableLiveData<String> barcode=new MutableLiveData<>();
    public static MutableLiveData<Boolean> scannerVisibleLiveData = new MutableLiveData<Boolean>();

    /**
     * postValue hands the value to the main thread, so scanner code may call this from any thread;
     * when calls come quickly, observers may get only the latest value.
     */
    public static void setBarcode(String scannedBarcode){
        barcode.postValue(scannedBarcode);
    }

    public static void setScannerVisibile(Boolean isScannerVisible){
        scannerVisibleLiveData.postValue(isScannerVisible);
    }
}
