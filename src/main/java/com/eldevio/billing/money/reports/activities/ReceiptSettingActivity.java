/*
 * Lets the user edit the business details and receipt print options shown on printed receipts,
 * then sends them back as a partial business update. onCreate loads the cached business for the
 * current business id into the form through updateViewWithCurrentSettings. It then attaches the
 * required-field listeners and runs checkBoxHandler once, so the labels match the loaded state.
 * Each contact field (phone, address, tax number, website) is tied to a checkbox: while the box is
 * ticked, its label carries an asterisk and turns red when the field is empty. On save,
 * highlightEmptyFields must pass; save then builds a BusinessPartial and a new
 * ReceiptPrintSettings from the views, writes them through BusinessRepo and closes the screen.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.databinding.ActivityReceiptSettingsBinding;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.models.ReceiptPrintSettings;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@AndroidEntryPoint
public class ReceiptSettingActivity extends Hilt_ReceiptSettingActivity {
    @Inject
    BusinessRepo businessRepo;
    @Inject
    BusinessContext businessContext;
    /**
     * Copied from the loaded settings into the saved ones, so saving never changes this flag. It
     * stays true when the business has no print settings.
     */
    private boolean isShowPoweredByOverride = true;
    /**
     * Set in onCreate, and every other method reads views through it, so none of them may run
     * before the layout is inflated.
     */
    ActivityReceiptSettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReceiptSettingsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.back.setOnClickListener(v -> finish());
        // All four field and checkbox pairs are checked together. If any ticked checkbox has an
        // empty field, nothing is saved and focus moves to an empty field.
        binding.save.setOnClickListener(v -> {
            if (highlightEmptyFields(
                    new Field(binding.businessPhone, binding.showBusinessPhoneInReceipt),
                    new Field(binding.businessAddress, binding.showBusinessAddressInReceipt),
                    new Field(binding.businessTaxNo, binding.showBusinessTaxNoInReceipt),
                    new Field(binding.businessWebsite, binding.showBusinessWebsiteInReceipt)
            ))
                save();
        });

        // The template input and the list price label input are visible only while their checkbox
        // is ticked. These listeners are attached before loading, so the loaded ticks also set
        // visibility.
        binding.showAmountSaved.setOnCheckedChangeListener((compoundButton, b) -> binding.amountSavedTemplateLayout.setVisibility(b ? View.VISIBLE : View.GONE));
        binding.showListPrice.setOnCheckedChangeListener((compoundButton, b) -> binding.listPriceLabelSelection.setVisibility(b ? View.VISIBLE : View.GONE));
        binding.message.setText(
                "#total " + getString(R.string.thankyou)
        );
        binding.message.setText(
                "Note : #total " + getString(R.string.receipt_note)
        );
        // Reads only the repository's cached copy. When none exists, the form keeps its layout
        // defaults, and the two order-by checkboxes get no linking listeners.
        Business business = businessRepo.getBusinessCache(businessContext.getBusinessId());
        if (business != null) {
            updateViewWithCurrentSettings(business);
        }
        // Loading runs before setupListeners, so the texts and ticks set above fire no watchers.
        // checkBoxHandler then applies asterisks and colours once for the loaded state.
        updateTaxFieldToDefaultTaxType();
        setupListeners();
        checkBoxHandler();
    }

    /**
     * Each checkbox listener and its text watcher share the same label, field and checkbox, so a
     * label reacts both to ticking and to typing.
     */
    private void setupListeners() {
        binding.showBusinessPhoneInReceipt.setOnCheckedChangeListener((buttonView, isChecked) ->
                handleCheckBoxChange(binding.mobileTv, binding.businessPhone, isChecked));

        binding.showBusinessAddressInReceipt.setOnCheckedChangeListener((buttonView, isChecked) ->
                handleCheckBoxChange(binding.addtessTv, binding.businessAddress, isChecked));

        binding.showBusinessTaxNoInReceipt.setOnCheckedChangeListener((buttonView, isChecked) ->
                handleCheckBoxChange(binding.taxTv, binding.businessTaxNo, isChecked));

        binding.showBusinessWebsiteInReceipt.setOnCheckedChangeListener((buttonView, isChecked) ->
                handleCheckBoxChange(binding.websiteTv, binding.businessWebsite, isChecked));

        binding.businessPhone.addTextChangedListener(createTextWatcher(binding.mobileTv, binding.showBusinessPhoneInReceipt));
        binding.businessAddress.addTextChangedListener(createTextWatcher(binding.addtessTv, binding.showBusinessAddressInReceipt));
        binding.businessTaxNo.addTextChangedListener(createTextWatcher(binding.taxTv, binding.showBusinessTaxNoInReceipt));
        binding.businessWebsite.addTextChangedListener(createTextWatcher(binding.websiteTv, binding.showBusinessWebsiteInReceipt));
    }

    /**
     * Runs the same logic as the checkbox listeners, using the current ticks, because the
     * setChecked calls made while loading happened before any of those listeners existed.
     */
    private void checkBoxHandler() {
        handleCheckBoxChange(binding.mobileTv, binding.businessPhone, binding.showBusinessPhoneInReceipt.isChecked());
        handleCheckBoxChange(binding.addtessTv, binding.businessAddress, binding.showBusinessAddressInReceipt.isChecked());
        handleCheckBoxChange(binding.taxTv, binding.businessTaxNo, binding.showBusinessTaxNoInReceipt.isChecked());
        handleCheckBoxChange(binding.websiteTv, binding.businessWebsite, binding.showBusinessWebsiteInReceipt.isChecked());
    }

    /**
     * Only the "vat" tax type gets the VAT hint; "tax" and any other value get the GST hint.
     */
    private void updateTaxFieldToDefaultTaxType() {
        String taxType = getString(R.string.tax_type);
        int hintResId;

        // Default behavior: set hint to GST or VAT based on taxType
        if (!taxType.equals("tax")) {
            hintResId = taxType.equals("vat") ? R.string.vat_hint : R.string.gst_hint;
        } else {
            hintResId = R.string.gst_hint;
        }
        binding.businessTaxNo.setHint(hintResId);
    }


    private void updateViewWithCurrentSettings(Business business) {

        // When the business has no print settings, a new ReceiptPrintSettings supplies the values
        // read below, and the powered-by override keeps its field default.
        ReceiptPrintSettings receiptPrintSettings = new ReceiptPrintSettings();
        if (business.getReceiptPrintSettings() != null) {
            receiptPrintSettings = business.getReceiptPrintSettings();
            isShowPoweredByOverride = receiptPrintSettings.getShowPoweredByOverride();
        }
        if (business.getName() != null) {
            binding.name.setText(business.getName());
        }
        if (business.getPhone() != null) {
            binding.businessPhone.setText(business.getPhone());
        }
        if (business.getAddress() != null) {
            binding.businessAddress.setText(business.getAddress());
        } else {

            // A business with no address gets the address box unticked, whatever the stored flag
            // says. The tax number and website below follow the same rule.
            receiptPrintSettings.setShowBusinessAddress(false);

        }
        if (business.getTax_no() != null) {
            // With the "vat" tax type, a stored value such as "VAT: 123" is shown as "123". save
            // adds the five-character prefix back, so a round trip keeps exactly one prefix.
            String taxTypes = getString(R.string.tax_type);
            String TaxNo1 = business.getTax_no();
            if (taxTypes.equals("vat") && TaxNo1.startsWith("VAT: ")) {
                TaxNo1 = TaxNo1.substring(5);
            }
            binding.businessTaxNo.setText(TaxNo1);
        } else {
            receiptPrintSettings.setShowBusinessTaxNo(false);
        }
        if (business.getWebsite() != null) {
            binding.businessWebsite.setText(business.getWebsite());
        } else {
            receiptPrintSettings.setShowBusinessWebsite(false);
        }
        if (business.getLastMessage() != null) {
            binding.lastMessage.setText(business.getLastMessage());
        } else {
            binding.lastMessage.setText(R.string.supportedby);
        }
        if (business.getTextMessage() != null) {
            binding.message.setText(business.getTextMessage());
        } else {
            binding.message.setText(getString(R.string.thankyou_total) + " #total");
        }


        binding.showCashier.setChecked(business.getCashierSettings() != null);
        binding.showAmountSaved.setChecked(receiptPrintSettings.getShowAmountSaved());
        // An empty stored template is replaced by the default text, and the amount-saved box is
        // ticked. When that changes the tick, the listener from onCreate shows the template input.
        if (!receiptPrintSettings.getAmountSavedTemplate().isEmpty())
            binding.amountSavedTemplate.setText(receiptPrintSettings.getAmountSavedTemplate());
        else {
            binding.amountSavedTemplate.setText(getString(R.string.amount_saved_default));
            binding.showAmountSaved.setChecked(true);
        }
        binding.showListPrice.setChecked(receiptPrintSettings.getShowListPrice());
        binding.showRate.setChecked(receiptPrintSettings.getShowRate());
        binding.showBusinessPhoneInReceipt.setChecked(receiptPrintSettings.getShowBusinessPhone());
        receiptPrintSettings.getItemsOrderBy();
        binding.orderByAdded.setChecked(receiptPrintSettings.getItemsOrderBy().equals("time_added"));

        binding.showBusinessAddressInReceipt.setChecked(receiptPrintSettings.getShowBusinessAddress());
        binding.showBusinessTaxNoInReceipt.setChecked(receiptPrintSettings.getShowBusinessTaxNo());
        binding.showBusinessWebsiteInReceipt.setChecked(receiptPrintSettings.getShowBusinessWebsite());


        binding.showNumberOfItems.setChecked(receiptPrintSettings.getShowNumberOfItems());

        binding.showPaymentDetails.setChecked(receiptPrintSettings.getShowPaymentDetails());
        binding.showChangeReturned.setChecked(receiptPrintSettings.getShowChangeReturned());
        // An empty stored title shows the default receipt string instead.
        if (receiptPrintSettings.getTitle().isEmpty())
            binding.receiptTitle.setText(getString(R.string.receipt));
        else
            binding.receiptTitle.setText(receiptPrintSettings.getTitle());

        // Ticked only when both the stored flag and the override are true.
        binding.showPoweredBy.setChecked(receiptPrintSettings.getShowPoweredBy() && receiptPrintSettings.getShowPoweredByOverride());
        try {
            // Only premium users may toggle this box. If the premium check throws, the box keeps
            // the enabled state it had from the layout.
            if (Subscribe.isPremium(this))
                binding.showPoweredBy.setEnabled(true);
            else
                binding.showPoweredBy.setEnabled(false);
        } catch (Exception ignore) {

        }

        // The label input shows the stored label, or "MRP" when the stored label is empty.
        if (receiptPrintSettings.getShowListPrice()) {
            binding.listPriceLabelSelection.setVisibility(View.VISIBLE);
            String listPriceLabel = receiptPrintSettings.getListPriceLabel();
            if (listPriceLabel.isEmpty())
                listPriceLabel = "MRP";
            binding.listPriceLabelText.setText(listPriceLabel);
        } else binding.listPriceLabelSelection.setVisibility(View.GONE);

        binding.showCustomerPhone.setChecked(receiptPrintSettings.getShowCustomerPhone());
        binding.showCustomerAddress.setChecked(receiptPrintSettings.getShowCustomerAddress());
        // Cashier is ticked only when the settings map holds "name" mapped to true. A missing key
        // or a missing map leaves it unticked.
        if (business.getCashierSettings() != null) {
            if (business.getCashierSettings().get("name") != null) {
                binding.showCashier.setChecked(business.getCashierSettings().get("name"));
            } else {
                binding.showCashier.setChecked(false);
            }
        } else {
            binding.showCashier.setChecked(false);
        }

        // Initialize the checkbox states based on ItemsOrderBy settings
        if (receiptPrintSettings.getItemsOrderBy().isEmpty() || receiptPrintSettings.getItemsOrderBy().equals("name")) {
            binding.orderByName.setChecked(true);
            binding.orderByAdded.setChecked(false);
        } else {
            binding.orderByName.setChecked(false);
            binding.orderByAdded.setChecked(true);
        }

        // Add listeners to make them behave like radio buttons
        binding.orderByName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.orderByAdded.setChecked(false);
            }
        });

        binding.orderByAdded.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.orderByName.setChecked(false);
            }
        });
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs only after highlightEmptyFields has passed. The amount-saved template check below is
     * the only place here that can stop the save.
     */
    private void save() {
        BusinessPartial business = new BusinessPartial(businessContext.getBusinessId());
        // Name and message are set only when non-empty. Phone, address, tax line, website and last
        // message are set to an empty string when blank.
        if (binding.name.getText().length() > 0)
            business.setName(binding.name.getText().toString());
        if (binding.businessPhone.getText().length() > 0)
            business.setPhone(binding.businessPhone.getText().toString());
        else business.setPhone("");
        if (binding.businessAddress.getText().length() > 0)
            business.setAddress(binding.businessAddress.getText().toString());
        else business.setAddress("");
        if (binding.businessTaxNo.getText().length() > 0) {
            String taxType = getString(R.string.tax_type);
            String taxNo = binding.businessTaxNo.getText().toString();

            // If taxType is "vat" but the text doesn't start with "VAT: ", add the prefix
            if (taxType.equals("vat") && !taxNo.startsWith("VAT: ")) {
                taxNo = "VAT: " + taxNo; // Ensure the text starts with "VAT: "
            }

            business.setTaxLine(taxNo);
        } else business.setTaxLine("");
        if (binding.businessWebsite.getText().length() > 0)
            business.setWebsite(binding.businessWebsite.getText().toString());
        else business.setWebsite("");
        if (binding.lastMessage.getText().length() > 0)
            business.setLastMessage(binding.lastMessage.getText().toString());
        else business.setLastMessage("");
        if (binding.message.getText().length() > 0)
            business.setTextMessage(binding.message.getText().toString());
        // Cashier settings become a map with "name" set to true when ticked, and null otherwise.
        // This is the same shape updateViewWithCurrentSettings reads.
        if (binding.showCashier.isChecked()) {
            Map<String, Boolean> cashier = new HashMap<>();
            cashier.put("name", true);
            business.setCashierSettings(cashier);
        } else {
            business.setCashierSettings(null);
        }

        // The settings object is built new from the views, so any setting not assigned below takes
        // this class's constructor default instead of its stored value.
        ReceiptPrintSettings receiptPrintSettings = new ReceiptPrintSettings();
        receiptPrintSettings.setShowPoweredByOverride(isShowPoweredByOverride);
        receiptPrintSettings.setShowAmountSaved(binding.showAmountSaved.isChecked());
        // A template must contain "#total"; otherwise the default template is stored. If amount
        // saved is ticked, the save stops with a toast and the screen stays open. For example,
        // "You saved 20" with the box ticked aborts the save, while the same text with the box
        // unticked saves the default template.
        if (binding.amountSavedTemplate.getText() == null || !binding.amountSavedTemplate.getText().toString().contains("#total")) {
            receiptPrintSettings.setAmountSavedTemplate(getString(R.string.amount_saved_default));
            if (binding.showAmountSaved.isChecked()) {
                Toast.makeText(this, R.string.invalid, Toast.LENGTH_LONG).show();
                return;
            }
        } else
            receiptPrintSettings.setAmountSavedTemplate(binding.amountSavedTemplate.getText().toString());
        receiptPrintSettings.setTitle(binding.receiptTitle.getText().toString());
        receiptPrintSettings.setShowBusinessPhone(binding.showBusinessPhoneInReceipt.isChecked());
        receiptPrintSettings.setShowBusinessAddress(binding.showBusinessAddressInReceipt.isChecked());
        receiptPrintSettings.setShowBusinessTaxNo(binding.showBusinessTaxNoInReceipt.isChecked());
        receiptPrintSettings.setShowBusinessWebsite(binding.showBusinessWebsiteInReceipt.isChecked());
        receiptPrintSettings.setShowListPrice(binding.showListPrice.isChecked());
        receiptPrintSettings.setShowRate(binding.showRate.isChecked());
        receiptPrintSettings.setShowCustomerPhone(binding.showCustomerPhone.isChecked());
        receiptPrintSettings.setShowCustomerAddress(binding.showCustomerAddress.isChecked());
        receiptPrintSettings.setShowNumberOfItems(binding.showNumberOfItems.isChecked());
        receiptPrintSettings.setShowPaymentDetails(binding.showPaymentDetails.isChecked());
        receiptPrintSettings.setShowChangeReturned(binding.showChangeReturned.isChecked());
        receiptPrintSettings.setShowPoweredBy(binding.showPoweredBy.isChecked());
        // The list price label is set only while list price is shown, and a blank label is stored
        // as "MRP".
        if (receiptPrintSettings.getShowListPrice()) {
            String listPrice = binding.listPriceLabelText.getText().toString();
            if (listPrice == null || listPrice.isEmpty()) {
                listPrice = "MRP";
            }
            receiptPrintSettings.setListPriceLabel(listPrice);
        }
        if (binding.orderByName.isChecked()) {
            receiptPrintSettings.setItemsOrderBy("name");
        } else {
            receiptPrintSettings.setItemsOrderBy("time_added");
        }
        business.setReceiptPrintSettings(receiptPrintSettings);
        // The toast, keyboard hiding and finish below run as soon as this call returns, without
        // waiting for either callback.
        businessRepo.updateBusinessPartial(business, new OnWriteListener() {
            @Override
            public void onOnlineFailure(@NonNull RepositoryException exception) {
            }


            @Override
            public void onOnlineSuccess() {
            }
        });
        Toast.makeText(this, R.string.receipt_saved_success, Toast.LENGTH_LONG).show();
        // Called before finish, while the focused view still has a window token.
        hideKeyboard();
        finish();
    }

    /**
     * Returns false when any pair has a ticked checkbox and an empty field. Each such field
     * requests focus in turn, so focus ends on the last one. With phone and website both ticked
     * and empty, the result is false and focus lands on website.
     */
    private boolean highlightEmptyFields(Field... fields) {
        boolean allFilled = true;
        for (Field field : fields) {
            EditText editText = field.getEditText();
            CheckBox checkBox = field.getCheckBox();
            if (checkBox.isChecked() && editText.getText().toString().isEmpty()) {
                editText.requestFocus();
                allFilled = false;
            }
        }
        return allFilled;
    }

    /**
     * Pairs a receipt field with the checkbox that makes it required, for the save check.
     */
    public static class Field {
        private final EditText editText;
        private final CheckBox checkBox;

        public Field(EditText editText, CheckBox checkBox) {
            this.editText = editText;
            this.checkBox = checkBox;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public EditText getEditText() {
            return editText;
        }
    }

    /**
     * Reads the checkbox state at every edit rather than when the watcher is made, so the colour
     * always follows the current tick.
     */
    private TextWatcher createTextWatcher(final TextView textView, final CheckBox checkBox) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleTextChange(textView, checkBox.isChecked(), s.toString().isEmpty());
            }
        };
    }

    /**
     * Ticking adds one asterisk to the label unless one is already there, and colours the label
     * red when the field is empty or black otherwise. Unticking removes every asterisk and sets
     * the colour to black. For example, a label "Phone" becomes a red "Phone*" while the phone
     * field is empty.
     */
    private void handleCheckBoxChange(TextView textView, EditText editText, boolean isChecked) {
        if (isChecked) {
            if (!textView.getText().toString().contains("*")) {
                textView.setText(String.format("%s*", textView.getText()));
            }
            if (editText.getText().toString().isEmpty()) {
                textView.setTextColor(Color.RED);
            } else {
                textView.setTextColor(Color.BLACK);
            }
        } else {
            textView.setText(textView.getText().toString().replace("*", ""));
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Recolours only while the box is ticked. An unticked label keeps the black colour set by
     * handleCheckBoxChange.
     */
    private void handleTextChange(TextView textView, boolean isChecked, boolean isEmpty) {
        if (isChecked) {
            if (isEmpty) {
                textView.setTextColor(Color.RED);
            } else {
                textView.setTextColor(Color.BLACK);
            }
        }
    }
}
