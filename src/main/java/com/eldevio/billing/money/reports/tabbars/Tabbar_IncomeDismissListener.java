/*
 * Hides the soft keyboard in the fragment's activity when a dialog closes; tabbarIncome must be
 * set before dismissal.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.content.DialogInterface;

class Tabbar_IncomeDismissListener implements DialogInterface.OnDismissListener {
    Tabbar_Income tabbarIncome;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Tabbar_Income.hideKeyboard(tabbarIncome.getActivity());
    }
}
