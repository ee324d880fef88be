/*
 * Lets the user manage a business's list of payment modes. The screen shows two RecyclerViews:
 * configured modes, and suggested modes not yet added, where the only starting suggestion is
 * Google Pay. Tapping a suggestion moves it into the configured list. Tapping a configured mode
 * removes it, except BHIM UPI, which opens a bottom sheet for editing the UPI name, id and mid. A
 * second bottom sheet adds a custom mode by name. Every change to the list is written back as a
 * BusinessPartial through BusinessRepo. Both callbacks and both dialogs work on the same finalList
 * and suglist objects created in onCreate.
 */
package com.eldevio.billing.money.reports.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.PaymentSettingsAdapter;
import com.eldevio.billing.money.reports.interfaces.PaymentSettingsCallback;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.services.PaymentMode;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

@AndroidEntryPoint
public class PaymentSettings extends Hilt_PaymentSettings {
    /**
     * sugAdapter shows the suggestions in "add" mode; paymentAdapter shows the configured modes in
     * "delete" mode, and the two callbacks move entries between them.
     */
    PaymentSettingsAdapter sugAdapter, paymentAdapter;
    TextView suggestionTv;
    @Inject
    BusinessContext businessContext;
    @Inject
    BusinessRepo businessRepo;
    /**
     * Caller tag read from the launching intent; the value "presales" opens the UPI sheet at once
     * and closes the screen after a save.
     */
    String fromActivity;

    /**
     * Changes the window's soft-input mode, not the focused view; a null activity makes this a
     * no-op.
     */
    public static void showKeyboard(Activity activity) {
        if (activity != null)
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null)
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    RecyclerView sugRecyclerView, paymentRecyclerView;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hilt fills businessContext and businessRepo during super.onCreate, so they are only
        // usable after this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_settings);
        sugRecyclerView = findViewById(R.id.sugRecyclerView);
        paymentRecyclerView = findViewById(R.id.paymentRecyclerView);
        suggestionTv = findViewById(R.id.suggestionTv);
        // The list comes from the cached business for the current id and is cast to ArrayList;
        // later add and remove calls change this same object, and updateBusiness sends it back.
        ArrayList<String> finalList = (ArrayList<String>) businessRepo.getBusinessCache(businessContext.getBusinessId()).getPaymentSetting();
        ArrayList<String> suglist = new ArrayList<>();
        ArrayList<String> tempList = new ArrayList<>();
        // Seeds the suggestions with Google Pay, then keeps only the entries not already
        // configured. For example, if finalList already holds the Google Pay value, tempList stays
        // empty and suglist ends up empty.
        suglist.add(PaymentMode.PAYMENT_MODE_GOOGLE_PAY.value());
        for (String n : suglist) {
            if (finalList.contains(n))
                continue;
            else tempList.add(n);
        }
        suglist.clear();
        suglist.addAll(tempList);
        tempList.clear();
        // With no suggestions left, the "suggestions" heading is hidden so an empty section is not
        // shown.
        if (suglist.size() == 0)
            suggestionTv.setVisibility(View.GONE);
        // Clicking a suggestion removes it from suglist, appends it to finalList, refreshes both
        // adapters and persists the list; the heading hides once the last suggestion is taken.
        sugAdapter = new PaymentSettingsAdapter(this.getApplicationContext(), this, suglist, "add", businessContext, new PaymentSettingsCallback() {
            @Override
            public void onClicked(String paymentMode) {
                suglist.remove(paymentMode);
                sugAdapter.setData(suglist);
                finalList.add(paymentMode);
                paymentAdapter.setData(finalList);
                updateBusiness(finalList);
                if (suglist.size() == 0)
                    suggestionTv.setVisibility(View.GONE);
            }

            @Override
            public void defaultPaymentChanged() {

            }
        });
        // Configured-mode adapter; its click handler either edits UPI details or deletes the mode.
        paymentAdapter = new PaymentSettingsAdapter(this.getApplicationContext(), this, finalList, "delete", businessContext,new PaymentSettingsCallback() {
            @Override
            public void onClicked(String paymentMode) {
                // BHIM UPI is never removed from this list by a tap; the tap opens its settings
                // sheet instead.
                if(paymentMode.equals(PaymentMode.PAYMENT_MODE_BHIM_UPI.value())){
                    upiSettingsDialogue();
                }
                else{
                    finalList.remove(paymentMode);
                    paymentAdapter.setData(finalList);
                    updateBusiness(finalList);
                    // Only Google Pay and Store Credit go back into the suggestions after removal,
                    // and the heading reappears. Store Credit is not an initial suggestion, but it
                    // becomes one once removed. Custom modes are dropped for good.
                    if (paymentMode.equals(PaymentMode.PAYMENT_MODE_GOOGLE_PAY.value()) || paymentMode.equals(PaymentMode.PAYMENT_MODE_STORE_CREDIT.value())) {
                        suglist.add(paymentMode);
                        sugAdapter.setData(suglist);
                        if (suglist.size() > 0)
                            suggestionTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void defaultPaymentChanged() {
                // Re-setting the same adapter makes the list rebind every row, so the new default
                // is shown.
                paymentRecyclerView.setAdapter(paymentAdapter);
            }
        });

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getApplicationContext());
        sugRecyclerView.setLayoutManager(gridLayoutManager);
        sugRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sugRecyclerView.setAdapter(sugAdapter);

        LinearLayoutManager gridLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        paymentRecyclerView.setLayoutManager(gridLayoutManager1);
        paymentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        paymentRecyclerView.setAdapter(paymentAdapter);

        // Checked after both lists are wired, so the UPI sheet opens over a fully set-up screen
        // when launched with "presales".
        fromActivity = getIntent().getStringExtra("fromActivity");
        if (fromActivity != null && fromActivity.equals("presales")) {
            upiSettingsDialogue();
        }
        findViewById(R.id.addPaymentModeBtn).setOnClickListener(view -> {
            // The add dialog receives finalList itself, so a new mode is appended to the same list
            // that paymentAdapter shows.
            openDialogue(finalList);
        });
        findViewById(R.id.backIv).setOnClickListener(view -> {
            finish();
        });
    }

    private void updateBusiness(ArrayList<String> finalList) {
        // The partial carries only the business id and the full payment list, so the stored list
        // is replaced wholesale by the current contents.
        BusinessPartial partial = new BusinessPartial(businessContext.getBusinessId());
        partial.setPaymentSettings(finalList);
        // Both listener methods are empty, so the screen does not react to the outcome of the
        // write; the in-memory list keeps its change either way.
        businessRepo.updateBusinessPartial(partial, new OnWriteListener() {
            @Override
            public void onOnlineSuccess() {

            }

            @Override
            public void onOnlineFailure(@androidx.annotation.NonNull RepositoryException e) {

            }
        });
    }

    private void upiSettingsDialogue() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_upi_details, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.show();
        Button btn = dialog.findViewById(R.id.saveButton);
        EditText nameTv = dialog.findViewById(R.id.NameEditText);
        EditText upiTv = dialog.findViewById(R.id.upiIdEditText);
        EditText midTv = dialog.findViewById(R.id.midEditText);
        // The form is pre-filled from the cached UPI config under the keys "name", "id" and "mid",
        // which are the same keys the save writes.
        HashMap<String, Object> upiConfig = (HashMap<String, Object>) businessRepo.getBusinessCache(businessContext.getBusinessId()).getUpiConfig();
        nameTv.setText((String) upiConfig.get("name"));
        upiTv.setText((String) upiConfig.get("id"));
        midTv.setText((String) upiConfig.get("mid"));
        // Focus goes to the UPI id field first, and the window is asked to keep the keyboard
        // visible.
        upiTv.requestFocus();
        showKeyboard(this);
        btn.setOnClickListener(view1 -> {
            String name = nameTv.getText().toString().trim();
            String id = upiTv.getText().toString().trim();
            String mid = midTv.getText().toString().trim();
            // Inputs are trimmed, then the id is checked before the name, and mid is optional. For
            // example, with id "  " and name "" the user sees only the UPI id message, and focus
            // returns to the id field.
            if (id.isEmpty()) {
                Toast.makeText(this, "UPI Id is Manditory", Toast.LENGTH_SHORT).show();
                upiTv.requestFocus();
            } else if (name.isEmpty()) {
                Toast.makeText(this, "Name is Manditory", Toast.LENGTH_SHORT).show();
                nameTv.requestFocus();
            } else {
                BusinessPartial partial = new BusinessPartial(businessContext.getBusinessId());
                // A fresh map with all three keys replaces the stored UPI config; an empty mid is
                // saved as an empty string.
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("mid", mid);
                map.put("name", name);
                partial.setUpiConfig(map);
                businessRepo.updateBusinessPartial(partial, new OnWriteListener() {
                    @Override
                    public void onOnlineSuccess() {

                    }

                    @Override
                    public void onOnlineFailure(@androidx.annotation.NonNull RepositoryException e) {

                    }
                });
                // Dismissing also fires the dismiss listener below, which hides the keyboard.
                dialog.dismiss();
                // When opened from presales, a successful save also closes this screen. Closing
                // the sheet without saving leaves the screen open.
                if(fromActivity != null && fromActivity.equals("presales"))
                    finish();
            }
        });
        // Dismissal by any route, whether save, back or a tap outside, resets the soft-input mode
        // to hidden.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideKeyboard(PaymentSettings.this);
            }
        });
    }

    private void openDialogue(ArrayList<String> paymentSettings) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_payment_mode, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.show();
        Button btn = dialog.findViewById(R.id.saveButton);
        EditText nameTv = dialog.findViewById(R.id.paymentModeEditText);
        nameTv.requestFocus();
        showKeyboard(this);
        btn.setOnClickListener(view1 -> {
            // The name is not trimmed, and the duplicate check uses exact, case-sensitive equals.
            // With "Cash" configured, "cash" or " Cash" is accepted as new, while "" is rejected.
            String name = nameTv.getText().toString();
            if (name.isEmpty()) {
                Toast.makeText(this, getString(R.string.modal_give_valid_name), Toast.LENGTH_SHORT).show();
            } else if (paymentSettings.contains(name)) {
                Toast.makeText(this, getString(R.string.payment_mode_exists_text), Toast.LENGTH_SHORT).show();
            } else {
                // The mode is appended to the end of the shared list, shown, persisted, and then
                // the sheet closes.
                paymentSettings.add(name);
                paymentAdapter.setData(paymentSettings);
                updateBusiness(paymentSettings);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideKeyboard(PaymentSettings.this);
            }
        });
    }
}
