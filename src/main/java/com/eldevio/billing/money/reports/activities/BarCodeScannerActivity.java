/*
 * Scans barcodes with a camera view and returns a new code to the calling screen, refusing codes
 * already tied to another item. The caller passes a HashMap under "barcodeList" whose keys are
 * barcodes and whose values are the names shown when that key is scanned. Without that map, the
 * scan callback is never set. postScan either shows an alert and pauses scanning, or vibrates,
 * sets RESULT_OK with the code under "barcode" and finishes.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.customviews.ZxingBarcodeScanner;
import com.eldevio.billing.money.reports.utils.Globals;

import java.util.HashMap;

public class BarCodeScannerActivity extends AppCompatActivity {

    ZxingBarcodeScanner scannerView;
    HashMap<String,String> barcodeMap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);


        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        scannerView = findViewById(R.id.scannerView);
        Intent intent = getIntent();
        if (intent != null) {
            barcodeMap = (HashMap<String, String>) intent.getSerializableExtra("barcodeList");
            if (barcodeMap != null) {
                initScanner();
            } else {
                Log.e("BarcodeScannerActivity", "Barcode map is null");
            }
        } else {
            Log.e("BarcodeScannerActivity", "Intent is null");
        }

    }

    private void initScanner(){
        scannerView.setLifeCycle(this);
        scannerView.setBarcodeCallback(this::postScan);
    }

    private void postScan(String barcode){
        if(barcodeMap!=null){
            // Starts empty so that a missing key and a key mapped to an empty string both count as
            // free. With {"123": "Soap"}, scanning 123 shows the alert ending in Soap, while
            // scanning 456 returns 456 to the caller.
            String mappedItem = "";
            if (barcodeMap.get(barcode) != null) {
                mappedItem = barcodeMap.get(barcode);
            }
            if(!mappedItem.isEmpty()){
                showAlertDialog(getString(R.string.barcodeMappedToAnotherItem) + " " + mappedItem);
                // Scanning stays paused while the alert is shown, and resumes when it is closed.
                scannerView.pauseScanning();
            } else {
                Globals.vibrate(100);
                Intent intent = new Intent();
                intent.putExtra("barcode", barcode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            Log.e("BarcodeScannerActivity", "Barcode map is null");
        }
    }

    private void showAlertDialog(String message) {
        Dialog openAlert = new Dialog(BarCodeScannerActivity.this, R.style.AppTheme_Dialog);
        openAlert.setContentView(R.layout.openalert);
        TextView tv = openAlert.findViewById(R.id.Alerttext);
        Button openAlertBtn = openAlert.findViewById(R.id.OpenAlertBtn);
        Globals.setHtml(tv, message);

        // dismiss() does not fire the cancel listener, so the button and the cancel path each
        // resume scanning on their own.
        openAlertBtn.setOnClickListener(v1 -> {
            openAlert.dismiss();
            scannerView.resumeScanning();
        });
        openAlert.setOnCancelListener(d -> scannerView.resumeScanning());
        openAlert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning runs only while the activity is in the foreground; onResume also starts it for
        // the first time after onCreate.
        scannerView.resumeScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.pauseScanning();
    }
}
