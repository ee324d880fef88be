/*
 * Checks Firebase sign-in when created. An anonymous user gets the demo view made visible, and
 * with no current user Globals.openClearAct is called with LandingActivity. The layout is supplied
 * through getLayoutResource rather than set here.
 */
package com.eldevio.billing.money.reports.activities;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.InitRepo;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class BusinessSelectionActivity extends Hilt_BusinessSelectionActivity {

    @Inject
    InitRepo initRepo;

    @Inject
    BusinessRepo businessRepo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // User is signed in
            if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                // This findViewById relies on the layout already being set by the time
                // super.onCreate returns.
                findViewById(R.id.demo).setVisibility(View.VISIBLE);
            }
        } else {
            // No user is signed in
            Globals.openClearAct(LandingActivity.class);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_business_selection;
    }
}
