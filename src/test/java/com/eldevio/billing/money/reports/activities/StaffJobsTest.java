package com.eldevio.billing.money.reports.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.pos.core.models.StaffPermission;
import com.eldevio.pos.core.utils.Uid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Staff and permissions (issue 14), from the staff list More opens. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {
    ParseApplication app;
    StaffManagementActivity staff;
    String bid;

    @Before
    public void openStaffList() {
        app = (ParseApplication) RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInWithProvider("password", "owner@shop.test", "Owner", false);
        bid = "b" + Uid.Companion.newId();
        app.businessContext.setBusinessId(bid);
        staff = Robolectric.buildActivity(StaffManagementActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the form the way the list does, fills it and saves; returns the form. */
    private ManageStaffActivity fill(Intent open, String name, String email, int role, int... boxes) {
        ManageStaffActivity m = Robolectric.buildActivity(ManageStaffActivity.class, open).setup().get();
        if (role != 0) m.findViewById(role).performClick();
        ((EditText) m.findViewById(R.id.etName)).setText(name);
        ((EditText) m.findViewById(R.id.etEmail)).setText(email);
        for (int b : boxes) ((CheckBox) m.findViewById(b)).setChecked(true);
        m.findViewById(R.id.btnInvite).performClick();
        ShadowLooper.idleMainLooper();
        return m;
    }

    private ManageStaffActivity addStaff(String name, String email, int... boxes) {
        staff.findViewById(R.id.addStaff).performClick();
        Intent open = shadowOf(staff).getNextStartedActivityForResult().intent;
        ManageStaffActivity m = fill(open, name, email, R.id.rlSalesStaff, boxes);
        if (m.isFinishing()) {
            shadowOf(staff).receiveResult(open, Activity.RESULT_OK, shadowOf(m).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
        return m;
    }

    private RecyclerView list() {
        RecyclerView list = staff.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void addSalesStaffWithPermissions() {
        assertTrue(addStaff("Asha", "Asha@Shop.test", R.id.cbItemView).isFinishing());
        assertEquals(1, list().getAdapter().getItemCount());
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        StaffPermission saved = (StaffPermission) edit.getSerializableExtra("permissionObject");
        assertEquals("asha@shop.test", saved.getEmail());
        assertEquals("helper", saved.getType());
        assertTrue(saved.getItemView());
    }

    @Test
    public void duplicateEmailIsRefused() {
        addStaff("Asha", "asha@shop.test");
        ManageStaffActivity again = addStaff("Other", "ASHA@shop.test");
        assertFalse(again.isFinishing());
        assertEquals(app.getString(R.string.email_already_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void editAndRemoveAMember() {
        addStaff("Asha", "asha@shop.test");
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        ManageStaffActivity m = fill(edit, "Asha K", "asha@shop.test", 0, R.id.cbReport);
        assertTrue(m.isFinishing());
        shadowOf(staff).receiveResult(edit, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        ShadowLooper.idleMainLooper();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        StaffPermission saved = (StaffPermission) edit.getSerializableExtra("permissionObject");
        assertEquals("Asha K", saved.getName());
        assertTrue(saved.getReport());

        ManageStaffActivity r = Robolectric.buildActivity(ManageStaffActivity.class, edit).setup().get();
        r.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(r.isFinishing());
        shadowOf(staff).receiveResult(edit, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
