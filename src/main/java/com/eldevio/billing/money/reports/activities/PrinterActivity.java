/*
 * Hosts one printer fragment, picked from the public static printerConfig when the activity is
 * created. A null config shows the add-printer screen; otherwise PrinterFragment opens with that
 * config. onDestroy clears the static field, so it has to be set again before the next launch to
 * open an existing printer.
 */
package com.eldevio.billing.money.reports.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.databinding.ActivityPrinterBinding;
import com.eldevio.billing.money.reports.fragments.AddESCPOSPrintersFragment;
import com.eldevio.billing.money.reports.fragments.PrinterFragment;
import com.eldevio.billing.money.reports.models.PrinterConfig;
import com.eldevio.billing.money.reports.utils.BaseActivity;

// this activity only manages fragment
public class PrinterActivity extends BaseActivity {
    ActivityPrinterBinding ui;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ui = ActivityPrinterBinding.inflate(getLayoutInflater());
        setContentView(ui.getRoot());
        // commitAllowingStateLoss commits even if the activity's state was already saved; in that
        // case, the transaction may not survive state restoration.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentContainer, getInitialFragment())
                .commitAllowingStateLoss();
    }

    private Fragment getInitialFragment() {
        // first decide whether to add or update the printer
        if (printerConfig == null) {
            return AddESCPOSPrintersFragment.newInstance();
        }

        return PrinterFragment.newInstance(printerConfig, false);
    }

    /**
     * Shared across all instances and read only in getInitialFragment; it outlives any single
     * activity until onDestroy clears it.
     */
    public static PrinterConfig printerConfig;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing after super.onDestroy means the next onCreate falls back to the add-printer
        // fragment unless a config is set first.
        printerConfig = null;
    }
    @Override
    public int getLayoutResource() {
            return R.layout.activity_printer;
    }
}
