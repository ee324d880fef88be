/*
 * Receipt settings screen whose only behaviour of its own is naming its layout for BaseActivity.
 * onCreate just defers to the superclass, and the icon field starts as null.
 */
package com.eldevio.billing.money.reports.activities;

import android.os.Bundle;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.BaseActivity;

public class ReceiptSettingsActivity extends BaseActivity {
    String icon;
    private final boolean isShowPoweredByOverride = true;

    public  ReceiptSettingsActivity () {
        this.icon = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_receipt_settings;
    }
}
