/*
 * Lists the current business's staff in a two-column grid and reloads it when an edit screen
 * reports a change. onCreate sets up the toolbar, registers a result launcher and attaches
 * StaffListAdapter, then loads staff through getStaffData. The add button starts
 * ManageStaffActivity with isNew true through the same launcher. A RESULT_OK result carrying
 * isChanged true runs getStaffData again, which replaces the adapter's list. onPause releases the
 * player and dismisses the dialog, discarding any exception.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.StaffListAdapter;
import com.eldevio.billing.money.reports.databinding.ActivityStaffManagementBinding;
import com.eldevio.billing.money.reports.utils.SyneVikGo;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.StaffPermission;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class StaffManagementActivity extends Hilt_StaffManagementActivity {

    private StaffListAdapter staffAdapter;
    private RecyclerView recyclerView;
    /**
     * dialog and ytPlayer are touched in this class only by onPause.
     */
    Dialog dialog;

    ActivityStaffManagementBinding binding;
    YouTubePlayerView ytPlayer;

    @Inject
    StaffRepo staffRepo;

    @Inject
    SyneVikGo syneVikGo;

    @Inject
    BusinessContext businesscontext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStaffManagementBinding.inflate(getLayoutInflater());

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myToolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Registered in onCreate because androidx requires launchers to be registered before the
        // activity is started. The adapter receives this same launcher, so results from screens it
        // starts with it come back to this callback too.
        ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Non-OK results are ignored, and an OK result without isChanged set to
                        // true does not reload.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            boolean isChanged = data.getBooleanExtra("isChanged", false);
                            if (isChanged) {
                                getStaffData();
                            }
                        }
                    }
                });

        recyclerView = findViewById(R.id.recycler_view);
        staffAdapter = new StaffListAdapter(this, someActivityResultLauncher);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(staffAdapter);

        getStaffData();

        findViewById(R.id.addStaff).setOnClickListener(v -> {
            Intent staffScreen = new Intent(getApplicationContext(), ManageStaffActivity.class);
            staffScreen.putExtra("isNew", true);
            someActivityResultLauncher.launch(staffScreen);
        });

        // Passes this screen's name to syneVikGo.showChats when help is tapped.
        findViewById(R.id.getHelpBtn).setOnClickListener(v -> {
            syneVikGo.showChats(this, "screen", "StaffManagementActivity =");
        });

    }

    /**
     * Fetches staff for the business id asynchronously. On success the adapter list is replaced
     * and noStaffFound is visible only when the list is empty. A failure leaves both the list and
     * the empty view as they were.
     */
    private void getStaffData() {
        staffRepo.getStaff(businessContext.getBusinessId(), new SingleObjectListener<List<StaffPermission>>() {
                    @Override
                    public void onSuccess(List<StaffPermission> data) {
                        staffAdapter.updateList(data);
                        if (data.size() == 0) {
                            findViewById(R.id.noStaffFound).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.noStaffFound).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException e) {

                    }
                }
        );
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_staff_management;
    }

    /**
     * Both calls share one try block, so if release throws, dismiss is skipped. Any exception is
     * discarded and onPause still completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            ytPlayer.release();
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

}
