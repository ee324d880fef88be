/*
 * Lets the user create a staff member or edit an existing one, choosing one of four roles and a
 * set of permission checkboxes, and saves the result through StaffRepo. The caller picks the mode
 * with the "isNew" extra and, when editing, passes the record as "permissionObject". Tapping a
 * role tile calls setupSelectedButton, which highlights that tile and applies the role's preset
 * checkboxes; listeners set up in onCreate make parent boxes tick and lock their sub-boxes. Saving
 * runs in order: validate the inputs, load the business's staff list to reject a duplicate email,
 * copy the checkboxes and role-fixed flags into the record, then write it. After a successful save
 * or delete the activity returns RESULT_OK with "isChanged" set to true and finishes.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.databinding.ActivityManageStaffBinding;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.StaffPermission;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.utils.Uid;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

/**
 * Hilt injects staffRepo through the generated base class, so the field can be used once
 * super.onCreate has returned.
 */
@AndroidEntryPoint
public class ManageStaffActivity extends Hilt_ManageStaffActivity {

  /**
   * Current role key, always one of the four constants below once a tile is tapped or a new record
   * starts. In edit mode it holds whatever type was loaded. It controls the highlighted tile, the
   * preset checkboxes, and both the saved type and the role-fixed flags in addStaff.
   */
  String selected;
  @Inject StaffRepo staffRepo;

  /**
   * These values are the strings saved as the staff type, and setupOlduser compares loaded types
   * against them. Changing one would stop existing records from matching their role.
   */
  String ADMIN = "partner";
  String MANAGER = "manager";
  String SALES_STAFF = "helper";
  String CUSTOM_PERMISSION = "custom";
  /**
   * In edit mode this is the record passed in the intent; otherwise it is null until addStaff
   * creates it. Its id is what the duplicate-email check and removeStaff use.
   */
  StaffPermission staffPermission;
  ActivityManageStaffBinding binding;
  TextView etName;
  TextView etEmail;
  /**
   * True for an invite, false for editing. It decides the button text, whether the delete icon
   * shows, and whether addStaff assigns a fresh id.
   */
  boolean isNew;

  /**
   * Layout id for this screen; every view id looked up in this class is expected to exist in it.
   */
  @Override
  public int getLayoutResource() {
    return R.layout.activity_manage_staff;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before the lookups below, since injection and the screen's views are set up in the
    // base class.
    super.onCreate(savedInstanceState);
    binding = ActivityManageStaffBinding.inflate(getLayoutInflater());
    etName = findViewById(R.id.etName);
    etEmail = findViewById(R.id.etEmail);
    // Defaults to false when the extra is missing, so a caller that passes nothing lands in edit
    // mode.
    isNew = getIntent().getBooleanExtra("isNew", false);
    // Null for a new staff member. When isNew is false it must be non-null, because its type, name
    // and email are read right away further down.
    staffPermission = (StaffPermission) getIntent().getSerializableExtra("permissionObject");

    // Each role tile only changes selected and re-applies the presets, so any manual checkbox
    // changes are lost when the user switches roles.
    findViewById(R.id.rlAdmin)
        .setOnClickListener(
            view -> {
              selected = ADMIN;
              setupSelectedButton();
            });
    findViewById(R.id.rlManager)
        .setOnClickListener(
            view -> {
              selected = MANAGER;
              setupSelectedButton();
            });
    findViewById(R.id.rlSalesStaff)
        .setOnClickListener(
            view -> {
              selected = SALES_STAFF;
              setupSelectedButton();
            });
    findViewById(R.id.rlCustom)
        .setOnClickListener(
            view -> {
              selected = CUSTOM_PERMISSION;
              setupSelectedButton();
            });

    // Back closes the screen without setting a result, so the caller sees no change.
    findViewById(R.id.ivBack).setOnClickListener(view -> finish());
    // A parent permission implies its sub-permissions and locks them while checked
    CheckBox cbSales = findViewById(R.id.cbSales);
    cbSales.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The three invoice boxes are ticked before they are disabled. Ticking cbInvoiceAdd
            // also runs its own listener, which ticks and locks cbInvoiceView.
            if (isChecked) {
              ((CheckBox) findViewById(R.id.cbInvoiceAdd)).setChecked(true);
              ((CheckBox) findViewById(R.id.cbInvoiceEdit)).setChecked(true);
              ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(true);
              // Disabling keeps the user from unticking a sub-permission while the parent is
              // ticked.
              findViewById(R.id.cbInvoiceAdd).setEnabled(false);
              findViewById(R.id.cbInvoiceEdit).setEnabled(false);
              findViewById(R.id.cbInvoiceView).setEnabled(false);
            } else {
              ((CheckBox) findViewById(R.id.cbInvoiceAdd)).setChecked(false);
              ((CheckBox) findViewById(R.id.cbInvoiceEdit)).setChecked(false);
              ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(false);
              // Unticking the parent also clears the sub-boxes before unlocking them, so they
              // don't stay ticked from the parent.
              findViewById(R.id.cbInvoiceAdd).setEnabled(true);
              findViewById(R.id.cbInvoiceEdit).setEnabled(true);
              findViewById(R.id.cbInvoiceView).setEnabled(true);
            }
          }
        });

    // Ticking cbItem cascades. For example, ticking cbItemAdd makes its listener tick and lock
    // cbItemView, and ticking cbItemEdit makes its listener tick and lock both cbItemView and
    // cbItemAdd. After that, this listener disables all three.
    CheckBox cbItem = findViewById(R.id.cbItem);
    cbItem.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              ((CheckBox) findViewById(R.id.cbItemView)).setChecked(true);
              ((CheckBox) findViewById(R.id.cbItemAdd)).setChecked(true);
              ((CheckBox) findViewById(R.id.cbItemEdit)).setChecked(true);
              findViewById(R.id.cbItemView).setEnabled(false);
              findViewById(R.id.cbItemAdd).setEnabled(false);
              findViewById(R.id.cbItemEdit).setEnabled(false);
            } else {
              ((CheckBox) findViewById(R.id.cbItemView)).setChecked(false);
              ((CheckBox) findViewById(R.id.cbItemAdd)).setChecked(false);
              ((CheckBox) findViewById(R.id.cbItemEdit)).setChecked(false);
              findViewById(R.id.cbItemView).setEnabled(true);
              findViewById(R.id.cbItemAdd).setEnabled(true);
              findViewById(R.id.cbItemEdit).setEnabled(true);
            }
          }
        });
    // Adding items implies viewing them. setChecked only fires a listener when the state really
    // changes, so repeated calls from other listeners do nothing extra.
    CheckBox cbItemAdd = findViewById(R.id.cbItemAdd);
    cbItemAdd.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              ((CheckBox) findViewById(R.id.cbItemView)).setChecked(true);
              findViewById(R.id.cbItemView).setEnabled(false);
            } else {
              ((CheckBox) findViewById(R.id.cbItemView)).setChecked(false);
              findViewById(R.id.cbItemView).setEnabled(true);
            }
          }
        });

    // Editing implies both viewing and adding. Ticking cbItemAdd here also triggers its listener,
    // which ticks cbItemView again (no change) and locks it.
    CheckBox cbItemEdit = findViewById(R.id.cbItemEdit);
    cbItemEdit.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              ((CheckBox) findViewById(R.id.cbItemView)).setChecked(true);
              findViewById(R.id.cbItemView).setEnabled(false);
              ((CheckBox) findViewById(R.id.cbItemAdd)).setChecked(true);
              findViewById(R.id.cbItemAdd).setEnabled(false);
            } else {
              ((CheckBox) findViewById(R.id.cbItemView)).setChecked(false);
              findViewById(R.id.cbItemView).setEnabled(true);
              ((CheckBox) findViewById(R.id.cbItemAdd)).setChecked(false);
              findViewById(R.id.cbItemAdd).setEnabled(true);
            }
          }
        });

    // Adding invoices implies viewing them. This listener also runs when cbSales ticks
    // cbInvoiceAdd.
    CheckBox cbInvoiceAdd = findViewById(R.id.cbInvoiceAdd);
    cbInvoiceAdd.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(true);
              findViewById(R.id.cbInvoiceView).setEnabled(false);
            } else {
              ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(false);
              findViewById(R.id.cbInvoiceView).setEnabled(true);
            }
          }
        });

    // Expense is the parent of cbExpenseAdd, with the same tick-and-lock rule as the other
    // parents.
    CheckBox cbExpense = findViewById(R.id.cbExpense);
    cbExpense.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(true);
              findViewById(R.id.cbExpenseAdd).setEnabled(false);
            } else {
              ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(false);
              findViewById(R.id.cbExpenseAdd).setEnabled(true);
            }
          }
        });
    // All the listeners are registered before this point, so the presets and loaded flags applied
    // below go through the same parent/child cascades as manual taps.
    if (isNew) {
      // A new invite starts as sales staff, so its presets apply before the user picks anything.
      selected = SALES_STAFF;
      ((MaterialButton) findViewById(R.id.btnInvite)).setText(getString(R.string.send_invitation));
      setupSelectedButton();
    } else {
      // Edit mode: the role comes from the stored type, and the delete icon is shown only here, so
      // the delete handler always has a staffPermission.
      selected = staffPermission.getType();
      findViewById(R.id.ivDelete).setVisibility(View.VISIBLE);
      ((MaterialButton) findViewById(R.id.btnInvite)).setText(R.string.update);
      ((TextView) findViewById(R.id.etName)).setText(staffPermission.getName());
      ((TextView) findViewById(R.id.etEmail)).setText(staffPermission.getEmail());
      // Highlights the stored role and loads the stored flags instead of applying role presets.
      setupOlduser();
    }

    // The same button either sends an invitation or saves an update, depending on isNew; addStaff
    // checks isNew again to tell the two apart.
    findViewById(R.id.btnInvite).setOnClickListener(view -> addStaff());
    // Deleting asks for confirmation in a cancelable dialog before calling the repository.
    findViewById(R.id.ivDelete)
        .setOnClickListener(
            v -> {
              final Dialog dialog = new Dialog(this, R.style.DialougeTheme);
              dialog.setContentView(R.layout.dialog_default);
              dialog.setCancelable(true);
              TextView message;
              Button confirm, cancel;

              message = dialog.findViewById(R.id.message);
              confirm = dialog.findViewById(R.id.btnConfirm);
              cancel = dialog.findViewById(R.id.btnCanel);

              Globals.setHtml(message, getString(R.string.remove_staff_desc));
              confirm.setText(Globals.global_ctx.getString(R.string.remove));
              cancel.setText(Globals.global_ctx.getString(R.string.cancel));
              // Removes the record by the business id and the staff id of the record being edited.
              confirm.setOnClickListener(
                  v1 ->
                      staffRepo.removeStaff(
                          businessContext.getBusinessId(),
                          staffPermission.getId(),
                          new OnWriteListener() {
                            @Override
                            public void onOnlineSuccess() {
                              // The dialog is dismissed and the activity finished only after the
                              // online write succeeds.
                              Toast.makeText(
                                      ManageStaffActivity.this,
                                      R.string.staff_removed,
                                      Toast.LENGTH_SHORT)
                                  .show();
                              // "isChanged" tells the caller that the staff list changed.
                              Intent intent = new Intent();
                              intent.putExtra("isChanged", true);
                              setResult(RESULT_OK, intent);
                              dialog.dismiss();
                              finish();
                            }

                            @Override
                            public void onOnlineFailure(
                                @NonNull RepositoryException repositoryException) {
                              // On failure only the error message is shown, and the dialog stays
                              // open so the user can retry or cancel.
                              Toast.makeText(
                                      ManageStaffActivity.this,
                                      repositoryException.getMessage(),
                                      Toast.LENGTH_SHORT)
                                  .show();
                            }
                          }));
              // Cancel just closes the dialog; nothing is removed.
              cancel.setOnClickListener(v12 -> dialog.dismiss());
              dialog.show();
            });
  }

  /**
   * Highlights the tile for the stored role and copies the stored flags into the checkboxes.
   * Unlike setupSelectedButton, it resets nothing first. Each parent box is set after its
   * sub-boxes, so a stored ticked parent (for example an item flag of true) ends up ticking and
   * locking its sub-boxes through the onCreate listeners, whatever their own stored values were.
   */
  private void setupOlduser() {

    // A stored type matching none of the four keys highlights no tile. It also leaves selected
    // unchanged, so addStaff saves that type again and applies none of the role-fixed flags.
    if (selected.equals(ADMIN)) {
      ((ImageView) findViewById(R.id.ivAdmin))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvAdmin)).setTextColor(Globals.getColor(this, R.color.textColorWhite));
      findViewById(R.id.rlAdmin).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.partner_name);
    } else if (selected.equals(MANAGER)) {
      ((ImageView) findViewById(R.id.ivManager))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvManager)).setTextColor(Globals.getColor(this, R.color.textColorWhite));
      findViewById(R.id.rlManager).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.manager_name);
    } else if (selected.equals(SALES_STAFF)) {
      ((ImageView) findViewById(R.id.ivSalesStaff))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvSalesStaff))
          .setTextColor(Globals.getColor(this, R.color.textColorWhite));
      findViewById(R.id.rlSalesStaff).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.sales_staff_name);

    } else if (selected.equals(CUSTOM_PERMISSION)) {
      ((ImageView) findViewById(R.id.ivCustom))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvCustom)).setTextColor(Globals.getColor(this, R.color.textColorWhite));
      // Custom shares the fourth name hint with no special permissions; only the highlight
      // differs.
      findViewById(R.id.rlCustom).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.salesman_staff_name);
    }

    ((CheckBox) findViewById(R.id.cbInvoiceCreate)).setChecked(staffPermission.getInvoiceCreate());
    ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(staffPermission.getInvoiceView());
    ((CheckBox) findViewById(R.id.cbSales)).setChecked(staffPermission.getInvoice());
    ((CheckBox) findViewById(R.id.cbDiscount)).setChecked(staffPermission.getDiscount());
    ((CheckBox) findViewById(R.id.cbTax)).setChecked(staffPermission.getSaleTax());
    ((CheckBox) findViewById(R.id.cbExtraCharges)).setChecked(staffPermission.getSaleCredit());
    ((CheckBox) findViewById(R.id.cbItemView)).setChecked(staffPermission.getItemView());
    ((CheckBox) findViewById(R.id.cbItemAdd)).setChecked(staffPermission.getItemCreate());
    ((CheckBox) findViewById(R.id.cbItemEdit)).setChecked(staffPermission.getItemEdit());
    ((CheckBox) findViewById(R.id.cbItem)).setChecked(staffPermission.getItem());
    ((CheckBox) findViewById(R.id.cbReport)).setChecked(staffPermission.getReport());
    ((CheckBox) findViewById(R.id.cbManageStaff)).setChecked(staffPermission.getStaff());
    ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(staffPermission.getExpenseAdd());
    ((CheckBox) findViewById(R.id.cbExpense)).setChecked(staffPermission.getExpense());
    ((CheckBox) findViewById(R.id.cbBusinessSetting)).setChecked(staffPermission.getBusiness());
    ((CheckBox) findViewById(R.id.cbBsetting)).setChecked(staffPermission.getBSettings());
  }

  /**
   * Validates the form, then continues asynchronously: it fetches the staff list, rejects a
   * duplicate email, builds the record, and writes it. Each failure shows a toast and leaves the
   * screen open.
   */
  private void addStaff() {

    // The name is trimmed first, so a name of only spaces counts as empty.
    if (etName.getText().toString().trim().isEmpty()) {
      Toast.makeText(ManageStaffActivity.this, getString(R.string.staff_name_error), Toast.LENGTH_SHORT)
          .show();
    } else if (etEmail.getText().toString().isEmpty()) {
      // This check runs on the untrimmed text. For example, "   " passes here but fails the
      // pattern check below once trimmed to "".
      Toast.makeText(
              ManageStaffActivity.this, getString(R.string.staff_email_address_error), Toast.LENGTH_SHORT)
          .show();
    } else if (!isValidEmail(etEmail.getText().toString().trim())) {
      // The trimmed input must match Android's email pattern; see isValidEmail.
      Toast.makeText(ManageStaffActivity.this, getString(R.string.emailIsInvalid), Toast.LENGTH_SHORT)
          .show();
    } else {
      // The full staff list for the current business is loaded just to check that the email is
      // unique before anything is written.
      staffRepo.getStaff(
          businessContext.getBusinessId(),
          new SingleObjectListener<List<StaffPermission>>() {
            @Override
            public void onSuccess(List<StaffPermission> object) {
              for (StaffPermission staff : object) {
                if (staff.getEmail().equals(etEmail.getText().toString().trim().toLowerCase())) {
                  // A match is allowed only when it is the record being edited, i.e. it has the
                  // same id. A new record has no id yet, so any match blocks it.
                  if (staffPermission == null || !staff.getId().equals(staffPermission.getId())) {
                    Toast.makeText(ManageStaffActivity.this, R.string.email_already_exists, Toast.LENGTH_SHORT)
                        .show();
                    // Returns from onSuccess, so nothing is saved.
                    return;
                  }
                }
              }
              // Created lazily for an invite; in edit mode the passed object is changed in place.
              if (staffPermission == null) staffPermission = new StaffPermission();

              FirebaseAuth auth = FirebaseAuth.getInstance();
              FirebaseUser user = auth.getCurrentUser();
              staffPermission.setBid(businessContext.getBusinessId());
              // Requires a signed-in Firebase user, because getCurrentUser returns null when
              // nobody is signed in.
              staffPermission.setBy(user.getUid());

              // The email is saved lowercased, which keeps the duplicate check above working with
              // mixed-case input.
              staffPermission.setEmail(etEmail.getText().toString().trim().toLowerCase());
              staffPermission.setName(etName.getText().toString().trim());
              // Only new records get a fresh id, used as both the id and the OId. Edited records
              // keep their id, so the duplicate check and removeStaff still find them.
              if (isNew) {
                String id = Uid.Companion.newId();
                staffPermission.setId(id);
                staffPermission.setOId(id);
              }
              staffPermission.setType(selected);
              // Only the partner role is marked as admin.
              staffPermission.setAdmin(selected.equals(ADMIN));
              // Each flag below is read straight from its checkbox at save time, including boxes
              // that were ticked by the cascades.
              staffPermission.setInvoice(((CheckBox) findViewById(R.id.cbSales)).isChecked());
              staffPermission.setInvoiceCreate(((CheckBox) findViewById(R.id.cbInvoiceCreate)).isChecked());
              staffPermission.setInvoiceView(((CheckBox) findViewById(R.id.cbInvoiceView)).isChecked());
              staffPermission.setItem(((CheckBox) findViewById(R.id.cbItem)).isChecked());
              staffPermission.setItemView(((CheckBox) findViewById(R.id.cbItemView)).isChecked());
              staffPermission.setItemCreate(((CheckBox) findViewById(R.id.cbItemAdd)).isChecked());
              staffPermission.setItemEdit(((CheckBox) findViewById(R.id.cbItemEdit)).isChecked());
              staffPermission.setReport(((CheckBox) findViewById(R.id.cbReport)).isChecked());
              staffPermission.setStaff(((CheckBox) findViewById(R.id.cbManageStaff)).isChecked());
              staffPermission.setExpenseAdd(((CheckBox) findViewById(R.id.cbExpenseAdd)).isChecked());
              staffPermission.setExpense(((CheckBox) findViewById(R.id.cbExpense)).isChecked());
              staffPermission.setBusiness(((CheckBox) findViewById(R.id.cbBusinessSetting)).isChecked());
              staffPermission.setBSettings(((CheckBox) findViewById(R.id.cbBsetting)).isChecked());
              staffPermission.setDiscount(((CheckBox) findViewById(R.id.cbDiscount)).isChecked());
              staffPermission.setSaleTax(((CheckBox) findViewById(R.id.cbTax)).isChecked());
              staffPermission.setSaleCredit(((CheckBox) findViewById(R.id.cbExtraCharges)).isChecked());

              // These flags are not read from any checkbox here; they are fixed per role. Partner
              // gets all of them.
              if (selected.equals(ADMIN)) {
                staffPermission.setCustomer(true);
                staffPermission.setCustomerCreate(true);
                staffPermission.setCustomerEdit(true);
                staffPermission.setCustomerView(true);
                staffPermission.setInvoiceEdit(true);
                staffPermission.setInvoiceReturn(true);
                staffPermission.setGift(true);
                staffPermission.setFree(true);
                staffPermission.setSaleChargers(true);
                staffPermission.setSfManageBanners(true);
                staffPermission.setSfSettings(true);
                staffPermission.setSfItemsPublish(true);
                staffPermission.setSfOrders(true);
              }
              // Manager gets the same set as partner except SfSettings, which is false.
              if (selected.equals(MANAGER)) {
                staffPermission.setCustomer(true);
                staffPermission.setCustomerCreate(true);
                staffPermission.setCustomerEdit(true);
                staffPermission.setCustomerView(true);
                staffPermission.setInvoiceEdit(true);
                staffPermission.setInvoiceReturn(true);
                staffPermission.setGift(true);
                staffPermission.setFree(true);
                staffPermission.setSaleChargers(true);
                staffPermission.setSfManageBanners(true);
                staffPermission.setSfSettings(false);
                staffPermission.setSfItemsPublish(true);
                staffPermission.setSfOrders(true);
              }
              // Sales staff keep invoice edit/return and sale charges, but lose the customer and
              // storefront flags.
              if (selected.equals(SALES_STAFF)) {
                staffPermission.setInvoiceEdit(true);
                staffPermission.setInvoiceReturn(true);
                staffPermission.setSaleChargers(true);
                staffPermission.setCustomer(false);
                staffPermission.setCustomerCreate(false);
                staffPermission.setCustomerEdit(false);
                staffPermission.setCustomerView(false);
                staffPermission.setGift(false);
                staffPermission.setFree(false);
                staffPermission.setSfManageBanners(false);
                staffPermission.setSfSettings(false);
                staffPermission.setSfItemsPublish(false);
                staffPermission.setSfOrders(false);
              }

              // Custom turns every role-fixed flag off, so such a staff member only has what the
              // checkboxes grant.
              if (selected.equals(CUSTOM_PERMISSION)) {
                staffPermission.setInvoiceEdit(false);
                staffPermission.setInvoiceReturn(false);
                staffPermission.setCustomer(false);
                staffPermission.setCustomerCreate(false);
                staffPermission.setCustomerEdit(false);
                staffPermission.setCustomerView(false);
                staffPermission.setInvoiceEdit(false);
                staffPermission.setInvoiceReturn(false);
                staffPermission.setGift(false);
                staffPermission.setFree(false);
                staffPermission.setSaleChargers(false);
                staffPermission.setSfManageBanners(false);
                staffPermission.setSfSettings(false);
                staffPermission.setSfItemsPublish(false);
                staffPermission.setSfOrders(false);
              }
              // The same call handles both a new invite and an update of an existing id.
              staffRepo.addStaff(
                  businessContext.getBusinessId(),
                  staffPermission,
                  new OnWriteListener() {
                    @Override
                    public void onOnlineSuccess() {
                      // The invite toast builds its text from the trimmed name; updates use a
                      // string resource.
                      if (isNew) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Invite Sent to " + etName.getText().toString().trim(),
                                Toast.LENGTH_SHORT)
                            .show();
                      } else {
                        Toast.makeText(
                                getApplicationContext(), getString(R.string.updated), Toast.LENGTH_SHORT)
                            .show();
                      }

                      // The result is set only after a successful write, so a cancelled or failed
                      // save leaves the caller's list alone.
                      Intent intent = new Intent();
                      intent.putExtra("isChanged", true);
                      setResult(RESULT_OK, intent);
                      finish();
                    }

                    @Override
                    public void onOnlineFailure(@NonNull RepositoryException repositoryException) {
                      // On failure the form stays filled in, so the user can tap the button again.
                      Toast.makeText(
                              getApplicationContext(),
                              repositoryException.getMessage(),
                              Toast.LENGTH_SHORT)
                          .show();
                    }
                  });
            }

            // If loading the staff list fails, nothing is saved and the error message is shown.
            @Override
            public void onFailure(@NonNull RepositoryException repositoryException) {
              Toast.makeText(
                      getApplicationContext(),
                      repositoryException.getMessage(),
                      Toast.LENGTH_SHORT)
                  .show();
            }
          });
    }
  }

  // Clears all role highlights and preset permissions, then applies the selected role's defaults
  private void setupSelectedButton() {
    ((ImageView) findViewById(R.id.ivAdmin))
        .setColorFilter(Globals.getColor(this, R.color.colorPrimary));
    ((ImageView) findViewById(R.id.ivManager))
        .setColorFilter(Globals.getColor(this, R.color.colorPrimary));
    ((ImageView) findViewById(R.id.ivSalesStaff))
        .setColorFilter(Globals.getColor(this, R.color.colorPrimary));
    ((ImageView) findViewById(R.id.ivCustom))
        .setColorFilter(Globals.getColor(this, R.color.colorPrimary));

    ((TextView) findViewById(R.id.tvAdmin)).setTextColor(Globals.getColor(this, R.color.grey_5));
    ((TextView) findViewById(R.id.tvManager)).setTextColor(Globals.getColor(this, R.color.grey_5));
    ((TextView) findViewById(R.id.tvSalesStaff)).setTextColor(Globals.getColor(this, R.color.grey_5));
    ((TextView) findViewById(R.id.tvCustom)).setTextColor(Globals.getColor(this, R.color.grey_5));

    // Every tile gets the same unselected colors before the chosen tile is highlighted, so only
    // one tile looks selected.
    findViewById(R.id.rlAdmin).setBackgroundColor(Globals.getColor(this, R.color.white));
    findViewById(R.id.rlManager).setBackgroundColor(Globals.getColor(this, R.color.white));
    findViewById(R.id.rlSalesStaff).setBackgroundColor(Globals.getColor(this, R.color.white));
    findViewById(R.id.rlCustom).setBackgroundColor(Globals.getColor(this, R.color.white));

    ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
        .setHint("");

    ((CheckBox) findViewById(R.id.cbSales)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbItem)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbExpense)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbDiscount)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbClaims)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbTax)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbReport)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbManageStaff)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbBusinessSetting)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbBsetting)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbInvoiceAdd)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbInvoiceEdit)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(false);
    ((CheckBox) findViewById(R.id.cbExtraCharges)).setChecked(false);
    // Partner ticks every parent box, so the cascades lock all invoice, item and expense
    // sub-boxes. Ticking cbExpenseAdd after cbExpense changes nothing.
    if (selected.equals(ADMIN)) {
      ((ImageView) findViewById(R.id.ivAdmin))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvAdmin)).setTextColor(Globals.getColor(this, R.color.textColorWhite));
      findViewById(R.id.rlAdmin).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.partner_name);
      ((CheckBox) findViewById(R.id.cbSales)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbItem)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbExpense)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbDiscount)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbReport)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbManageStaff)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbBusinessSetting)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbBsetting)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbClaims)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbTax)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbExtraCharges)).setChecked(true);

    } else if (selected.equals(MANAGER)) {
      ((ImageView) findViewById(R.id.ivManager))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvManager)).setTextColor(Globals.getColor(this, R.color.textColorWhite));
      // Manager ticks cbInvoiceAdd, which locks cbInvoiceView, but not cbSales, so cbInvoiceEdit
      // is ticked here but left editable. Ticking cbItem then locks all the item sub-boxes.
      findViewById(R.id.rlManager).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.manager_name);
      ((CheckBox) findViewById(R.id.cbInvoiceAdd)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbInvoiceEdit)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbClaims)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbTax)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbExtraCharges)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbDiscount)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbReport)).setChecked(true);

      ((CheckBox) findViewById(R.id.cbItem)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbItemEdit)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbBusinessSetting)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbBsetting)).setChecked(true);

    } else if (selected.equals(SALES_STAFF)) {
      ((ImageView) findViewById(R.id.ivSalesStaff))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvSalesStaff))
          .setTextColor(Globals.getColor(this, R.color.textColorWhite));
      // Sales staff get only leaf boxes with no parent ticked, so each of them stays editable.
      findViewById(R.id.rlSalesStaff).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.sales_staff_name);

      ((CheckBox) findViewById(R.id.cbExtraCharges)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbClaims)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbDiscount)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbInvoiceView)).setChecked(true);
      ((CheckBox) findViewById(R.id.cbExpenseAdd)).setChecked(true);

    } else if (selected.equals(CUSTOM_PERMISSION)) {
      ((ImageView) findViewById(R.id.ivCustom))
          .setColorFilter(Globals.getColor(this, R.color.colorWhite));
      ((TextView) findViewById(R.id.tvCustom)).setTextColor(Globals.getColor(this, R.color.textColorWhite));
      // Custom starts with nothing ticked after the reset above, and the user chooses every
      // permission by hand.
      findViewById(R.id.rlCustom).setBackgroundColor(Globals.getColor(this, R.color.colorPrimary));
      ((com.google.android.material.textfield.TextInputLayout) findViewById(R.id.tvName))
          .setHint(R.string.salesman_staff_name);
    }
  }

  public static boolean isValidEmail(CharSequence target) {
    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }
}
