/*
 * Exercises staff management under Robolectric, starting from the staff list that More's Manage
 * staff opens. It covers adding, refusing duplicates, editing, removing, and how a member's
 * permissions apply once she signs in. The list starts ManageStaffActivity for a result; the tests
 * capture that intent, build the form from it themselves, and hand the form's result back with
 * receiveResult so the list reloads. Saved permissions are read back from the StaffPermission the
 * list puts in its edit intent. memberOnOwnersDashboard signs in as the member, who has a business
 * of her own, and grants her access to the owner's.
 */
package com.eldevio.billing.money.reports.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.AppTest;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.pos.core.models.StaffPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Staff and permissions, from the staff list More opens. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {
    ParseApplication app;
    StaffManagementActivity staff;
    String bid;

    @Before
    public void openStaffListFromMore() {
        app = (ParseApplication) RuntimeEnvironment.getApplication();
        bid = AppTest.owner("owner@shop.test");
        DashboardActivity dashboard = AppTest.dashboard();
        AppTest.tab(dashboard, R.id.moreTab).findViewById(R.id.manage_staff).performClick();
        staff = AppTest.next(StaffManagementActivity.class);
    }

    /** Opens the form the way the list does, fills it and saves; returns the form. */
    private ManageStaffActivity fill(Intent open, String name, String email, int role, int... boxes) {
        // The form is built from the intent the list tried to start. A role of 0 leaves the role
        // as the intent loaded it, which is what edits use.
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
        // getNextStartedActivityForResult keeps the request code, which receiveResult needs to
        // route the result back to the list.
        Intent open = shadowOf(staff).getNextStartedActivityForResult().intent;
        ManageStaffActivity m = fill(open, name, email, R.id.rlSalesStaff, boxes);
        // Only a save that closed the form sends its result back; a refused save leaves the form
        // open and the list unchanged.
        if (m.isFinishing()) {
            shadowOf(staff).receiveResult(open, Activity.RESULT_OK, shadowOf(m).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
        return m;
    }

    private RecyclerView list() {
        RecyclerView list = staff.findViewById(R.id.recycler_view);
        // measure(0, 0) passes unspecified specs, letting the list size itself before a 1000 by
        // 2000 layout binds its rows.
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
        // Role 0 keeps the member's role, so only the name and the report permission change.
        ManageStaffActivity m = fill(edit, "Asha K", "asha@shop.test", 0, R.id.cbReport);
        assertTrue(m.isFinishing());
        shadowOf(staff).receiveResult(edit, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        ShadowLooper.idleMainLooper();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        StaffPermission saved = (StaffPermission) edit.getSerializableExtra("permissionObject");
        assertEquals("Asha K", saved.getName());
        assertTrue(saved.getReport());

        // Removal goes through a fresh form built from the same edit intent and is confirmed in
        // the dialog. Its result empties the list.
        ManageStaffActivity r = Robolectric.buildActivity(ManageStaffActivity.class, edit).setup().get();
        r.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(r.isFinishing());
        shadowOf(staff).receiveResult(edit, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(0, list().getAdapter().getItemCount());
    }

    /** An unchanged save keeps the sales counter settings permission. */
    @Test
    public void anUnchangedSaveKeepsCounterSettings() {
        addStaff("Asha", "asha@shop.test", R.id.cbBsetting);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        // No box is ticked on this save, yet the member keeps bSettings true afterwards.
        ManageStaffActivity m = fill(edit, "Asha", "asha@shop.test", 0);
        shadowOf(staff).receiveResult(edit, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        ShadowLooper.idleMainLooper();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        edit = shadowOf(staff).getNextStartedActivityForResult().intent;
        assertTrue(((StaffPermission) edit.getSerializableExtra("permissionObject")).getBSettings());
    }

    /** Asha, added as sales staff (no item view), signs in: she also owns a business of her own, and the owner's is opened. */
    private DashboardActivity memberOnOwnersDashboard() {
        // Invoice creation is the only box ticked, so item view stays off for her.
        addStaff("Asha", "asha@shop.test", R.id.cbInvoiceCreate);
        // This second owner call leaves Asha as the signed-in user, whose uid the access record
        // below uses.
        AppTest.owner("asha@shop.test", "Asha's Stall");
        // the invite's access to the owner's business: no app code grants it (the server would)
        AppTest.userRepo().createUserBusinessAccess(bid, FirebaseAuth.getInstance().getCurrentUser().getUid(), null);
        // Pointing the business context at the owner's business makes the dashboard open that
        // business rather than hers.
        app.businessContext.setBusinessId(bid);
        DashboardActivity d = AppTest.dashboard();
        // The empty loop drains every screen started so far, so later checks see only what a click
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return d;
    }

    @Test
    public void aMemberGetsTheirPermissions() {
        DashboardActivity d = memberOnOwnersDashboard();
        AppTest.tab(d, R.id.moreTab).findViewById(R.id.manage_inventory).performClick();
        // Without item view, Manage inventory shows the blocked toast and starts nothing.
        assertEquals(app.getString(R.string.api_error_inventory_view_blocked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The permissions are the business's: in her own business (switched to from More) she is refused nothing. */
    @Test
    public void permissionsStayWithTheirBusiness() {
        DashboardActivity d = memberOnOwnersDashboard();
        AppTest.tab(d, R.id.moreTab).findViewById(R.id.change_business).performClick();
        RecyclerView businesses = ShadowDialog.getLatestDialog().findViewById(R.id.business_list);
        businesses.measure(0, 0);
        businesses.layout(0, 0, 1000, 2000);
        for (int i = 0; i < businesses.getAdapter().getItemCount(); i++) {
            View row = businesses.findViewHolderForAdapterPosition(i).itemView;
            // Her own business is picked by its title in the dialog's list.
            if (((android.widget.TextView) row.findViewById(R.id.title)).getText().toString().equals("Asha's Stall")) row.performClick();
        }
        // Switching business restarts through Login, an 1100 ms wait, InitActivity and then the
        // dashboard, in that order. From there, Manage inventory opens
        // InventoryManagementActivity.
        AppTest.next(Login.class);
        AppTest.idle(1100);
        AppTest.next(InitActivity.class);
        d = AppTest.next(DashboardActivity.class);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        AppTest.tab(d, R.id.moreTab).findViewById(R.id.manage_inventory).performClick();
        AppTest.next(InventoryManagementActivity.class);
    }
}
