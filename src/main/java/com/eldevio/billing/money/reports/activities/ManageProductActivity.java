/*
 * Creates a new product or edits an existing one; the "new" intent extra decides which. onCreate
 * fills the form and a live preview card from intent extras. Text watchers, the category colour
 * grid and the expiry date picker then keep the preview and the shared fields catid, colour,
 * expiryDateMillis and expiryAlertDays up to date. The save button runs saveItem, which checks the
 * form in a fixed order and then either creates the item through ProductRepo or fetches the stored
 * product and updates it. Scanning asks for camera permission, launches a scanner screen through a
 * result launcher and writes the returned barcode into the barcode field.
 */
package com.eldevio.billing.money.reports.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ColorListAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Category;
import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.models.ProductVariant;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.utils.LocaleUtil;
import com.eldevio.pos.core.utils.Uid;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class ManageProductActivity extends Hilt_ManageProductActivity {
    RecyclerView recyclerview;
    EditText code_et;
    EditText name_et;
    TextView preview_code;
    TextView preview_name;
    TextView preview_price;
    ColorListAdapter colorListAdapter;
    EditText etBarcode;
    ActivityResultLauncher<Intent> someActivityResultLauncher;
    ImageView delete;
    int PERMISSION_REQUEST_CODE = 200;
    EditText price_et;
    CheckBox dynamic_price;
    /**
     * Holds the selected category id. It starts from the "catid" extra, falls back to the first
     * category when that is null, and is replaced whenever the colour grid reports a choice.
     * saveItem refuses to save while it is null.
     */
    String catid;
    /**
     * Written only by the colour grid callback and copied onto the product when an existing item
     * is updated.
     */
    String colour;
    @Inject
    ProductRepo productRepo;
    @Inject
    LocaleUtil localeUtil;
    @Inject
    StaffRepo staffRepo;
    @Inject
    PermissionsContext permissionsContext;
    /**
     * Zero means no expiry date. The date picker sets it to the chosen day, and its Remove button
     * resets it to zero.
     */
    long expiryDateMillis = 0;
    /**
     * Zero is shown as an empty alert field. saveItem parses the field again before it writes
     * anything.
     */
    int expiryAlertDays = 0;

    TextView tvExpiryDate;

    /**
     * Changes the window's soft input mode rather than opening the keyboard directly, and does
     * nothing for a null activity.
     */
    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    EditText expiry_alert_edit;

    @Override
    public int getLayoutResource() {
        return R.layout.addinventory_item_activity;
    }

    /**
     * Replaced in onCreate by the map passed in the "barcodeList" extra, then handed to the
     * scanner screen.
     */
    public HashMap<String, String> barcodeList = new HashMap<>();

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delete = findViewById(R.id.type_delete);
        recyclerview = findViewById(R.id.type);
        code_et = findViewById(R.id.code_et);
        name_et = findViewById(R.id.name_et);
        price_et = findViewById(R.id.price_et);
        dynamic_price = findViewById(R.id.checkbox_dynamic_price);
        preview_code = findViewById(R.id.preview_code);
        preview_name = findViewById(R.id.preview_name);
        preview_price = findViewById(R.id.preview_price);
        etBarcode = findViewById(R.id.edit_text_barcode);
        tvExpiryDate = findViewById(R.id.date_view);
        expiry_alert_edit = findViewById(R.id.expiry_alert_edit);
        final CardView preview_card = findViewById(R.id.preview_card);

        // New item: proposes the next code from the "max" extra. For example, max "41" gives the
        // field "42" and the preview "Z42", while the literal "null" gives "1". A max that does
        // not parse leaves the code field empty, because the exception is swallowed.
        if (getIntent().getBooleanExtra("new", false)) {
            if (getIntent().getStringExtra("max").equals("null")) {
                code_et.setText("1");
                TextView previewCode = findViewById(R.id.preview_code);
                previewCode.setText("1");
            } else {
                try {
                    int last = Integer.parseInt(getIntent().getStringExtra("max")) + 1;
                    code_et.setText(last + "");
                    TextView previewCode = findViewById(R.id.preview_code);
                    previewCode.setText("Z" + last);
                } catch (Exception e) {

                }
            }

            name_et.requestFocus();
            showKeyboard(this);
        } else {
            delete.setVisibility(View.VISIBLE);
            ((MaterialButton) findViewById(R.id.save)).setText("UPDATE");
            code_et.setText(getIntent().getStringExtra("code"));
            TextView previewCode = findViewById(R.id.preview_code);
            previewCode.setText(String.format("Z%s", getIntent().getStringExtra("code")));
            etBarcode.setText(getIntent().getStringExtra("barcode"));

        }
        barcodeList = (HashMap<String, String>) getIntent().getSerializableExtra("barcodeList");

        // The pattern gives a two-digit day, a short month name and a four-digit year.
        DateFormat simple = new SimpleDateFormat("dd/MMM/yyyy");

        expiryDateMillis = getIntent().getLongExtra("expiryDateMillis", 0);
        expiryAlertDays = getIntent().getIntExtra("expiryAlertDays", 0);
        // A zero timestamp or zero alert days leaves the matching view blank instead of showing a
        // date or a 0.
        tvExpiryDate.setText(expiryDateMillis != 0 ? simple.format(new Date(expiryDateMillis)) : "");
        expiry_alert_edit.setText(expiryAlertDays != 0 ? String.valueOf(expiryAlertDays) : "");


        name_et.setText(getIntent().getStringExtra("name"));
        // A dynamic-price item shows "?" in the price field instead of a number.
        if (getIntent().getBooleanExtra("dynamic_price", false)) {
            dynamic_price.setChecked(true);
            price_et.setText("?");
        } else {
            price_et.setText(getIntent().getStringExtra("price"));
        }
        preview_name.setText(getIntent().getStringExtra("name"));
        preview_price.setText(getIntent().getStringExtra("price"));
        catid = getIntent().getStringExtra("catid");


        // Runs again every time the category list changes. An empty or null list reveals the
        // newproduct view and returns before the grid is built, so catid can stay null and saving
        // stays blocked.
        productRepo.getCategoriesListLiveData().observe(this, categories -> {
            if (categories == null || categories.isEmpty()) {
                findViewById(R.id.newproduct).setVisibility(View.VISIBLE);
                return;
            }
            // Paints the preview card with the colour of the category whose id matches catid, and
            // picks a contrasting text colour for the name and price.
            for (Category category : categories) {
                if (!category.getOId().equals(catid)) continue;
                preview_card.setCardBackgroundColor(Color.parseColor(Globals.getColorFromMap(Globals.getColorFromCategory(category))));
                int textColor = Globals.getContrastColor(Color.parseColor(Globals.getColorFromMap(Globals.getColorFromCategory(category))));
                preview_name.setTextColor(textColor);
                preview_price.setTextColor(textColor);
                break;
            }
            // With no category passed in, the first category becomes the default. The card takes
            // its mapped colour, or a fixed purple when no mapping exists.
            if (catid == null) {
                if (!categories.isEmpty()) {
                    catid = categories.get(0).getOId();
                }
                String colour = Globals.getColorFromMap(Globals.getColorFromCategory(categories.get(0)));
                if (colour != null) {
                    preview_card.setBackgroundColor(Color.parseColor(colour));
                } else {
                    preview_card.setBackgroundColor(Color.parseColor("#9C27B0"));
                }
            }
            // The adapter gets the preview views so it can repaint them itself. The "position"
            // extra selects the starting cell. The callback's catid parameter shadows the field,
            // so this.catid is needed to store the choice.
            colorListAdapter = new ColorListAdapter(getApplicationContext(), categories, preview_card, getIntent().getIntExtra("position", 0), getIntent().getBooleanExtra("new", false), preview_code, preview_name, preview_price, catid, (catid, colour) -> {
                this.catid = catid;
                this.colour = colour;
            });

            // Lays the category colours out in a grid of five columns.
            recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.setAdapter(colorListAdapter);
        });

        code_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Hides the warning first, then shows it again only when the typed code differs
                // from the original and is already in Globals.itemcodes. The text is parsed as a
                // double and truncated to a long, so "12" is looked up as 12.
                if (s.length() != 0) {
                    findViewById(R.id.warning).setVisibility(View.GONE);
                    // An unchanged original code never warns, so editing an item does not flag its
                    // own code.
                    if (!s.toString().equals(getIntent().getStringExtra("code"))) {
                        Double code = Double.parseDouble(s.toString().trim());
                        if (Globals.itemcodes.contains(code.longValue())) {
                            findViewById(R.id.warning).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.warning).setVisibility(View.GONE);
                    }

                    preview_code.setText(String.format("Z%s", s));
                } else {
                    // An empty code field shows the placeholder "ZCode" in the preview.
                    preview_code.setText("ZCode");
                }
            }
        });
        name_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // An empty name shows the placeholder "Name" in the preview.
                if (s.length() != 0) {

                    preview_name.setText(s.toString());
                } else {
                    preview_name.setText("Name");
                }
            }
        });
        price_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // An empty price shows "0" in the preview.
                if (s.length() != 0) {

                    preview_price.setText(s.toString());
                } else {
                    preview_price.setText("0");
                }
            }
        });
        dynamic_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box locks the price field at "?". Unchecking it clears the field,
                // and the price watcher then sets the preview to "0".
                if (isChecked) {
                    price_et.setEnabled(false);
                    price_et.setText("?");
                    preview_price.setText("?");
                } else {
                    price_et.setEnabled(true);
                    price_et.setText("");
                }
            }
        });

        // The launcher is registered during onCreate, because result launchers must be registered
        // before the activity starts. A RESULT_OK reply supplies the scanned code in its "barcode"
        // extra.
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        String barcode = data.getStringExtra("barcode");
                        etBarcode.setText(barcode);
                    }
                });
        findViewById(R.id.scanbarcode).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the scanner at once when camera access is granted. Otherwise it
                        // requests permission, and onRequestPermissionsResult continues the flow.
                        if (checkPermission()) {
                            openBarcodeScannerActivity();
                        } else {
                            requestPermission();
                        }
                    }
                }
        );
        findViewById(R.id.expiry_button_edit).setOnClickListener(view -> {

            // The picker opens at the saved expiry day, or at today when no date is stored.
            Date savedDateMillis = new Date(expiryDateMillis);
            Calendar calendar = Calendar.getInstance();
            if (expiryDateMillis != 0)
                calendar.setTime(savedDateMillis);

            DatePickerDialog dialog = new DatePickerWithNeutral(ManageProductActivity.this, (view1, year, month, dayOfMonth) -> {
                // A null picker with year 0 is the signal sent by the Remove button, and it clears
                // the stored date.
                if (view1 == null && year == 0) {
                    tvExpiryDate.setText("");
                    expiryDateMillis = 0;
                    return;
                }
                DateFormat simpleFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                Calendar result = Calendar.getInstance();
                // Stores the chosen day at 00:00:00 local time. The month is zero-based, as
                // Calendar expects.
                result.set(year, month, dayOfMonth, 0, 0, 0);
                tvExpiryDate.setText(simpleFormat.format(result.getTime()));
                expiryDateMillis = result.getTimeInMillis();

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });
        findViewById(R.id.back_arrow).setOnClickListener(view -> finish());
        findViewById(R.id.save).setOnClickListener(view -> {
            // New items save without a permission check. Edits need canEditItem for the current
            // business and the signed-in user.
            if (getIntent().getBooleanExtra("new", false)) {
                saveItem();
            } else {
                if (permissionsContext.canEditItem(this.businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    saveItem();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.this_operation_is_not_allowed), Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Deleting is allowed only when canDeleteItem passes for the current business and user.
        // Otherwise a toast explains the refusal.
        delete.setOnClickListener(view -> {
            if (permissionsContext.canDeleteItem(this.businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                openDeleteDialogue();
            } else {
                Toast.makeText(getApplicationContext(), R.string.delete_operation_not_allowed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation in a custom dialog. Confirming deletes the item named by the "oId"
     * extra, and cancelling only closes the dialog.
     */
    private void openDeleteDialogue() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.lite_notice_dialog);
        dialog.setCancelable(true);
        TextView text = dialog.findViewById(R.id.lite_notice_body);
        Button ok_btn = dialog.findViewById(R.id.ok_btn);
        Button cancel_btn = dialog.findViewById(R.id.cancel_btn);
        Globals.setHtml(text, getString(R.string.are_you_sure_you_want_to_delete_this_item));
        ok_btn.setText(getString(R.string.alert_dialog_delete));
        cancel_btn.setText(getString(R.string.cancel));

        ok_btn.setOnClickListener(view -> {
            productRepo.deleteItems(businessContext.getBusinessId(), getIntent().getStringExtra("oId"), new OnWriteListener() {
                @Override
                public void onOnlineSuccess() {
                    //leave it empty
                }

                @Override
                public void onOnlineFailure(@NonNull RepositoryException exception) {
                    //leave it empty
                }
            });
            // Closes the screen right after the delete request is sent. The write callbacks do
            // nothing, so a failure is never shown.
            finish();
        });

        cancel_btn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Checks the form in this order: item limit, integer code, name, price unless dynamic,
     * duplicate code, category, and barcode with dynamic price. The first failure shows a toast
     * and returns, leaving the screen open. The price test uses the non-short-circuit &, so
     * isValidPrice is also evaluated for "?", but the result is discarded.
     */
    private void saveItem() {
        // Needs the item list LiveData to hold a value already, because requireNonNull throws when
        // it is empty. A false result from checkItemLimit stops the save.
        if (!Subscribe.checkItemLimit(Objects.requireNonNull(productRepo.getItemListLiveData().getValue()).size(), this, true))
            return;
        String code = code_et.getText().toString();
        if (code.isEmpty() || !Globals.isValidInteger(code)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_a_valid_number_as_item_code), Toast.LENGTH_SHORT).show();
            code_et.requestFocus();
            showKeyboard(this);
        } else if (name_et.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.empty_name), Toast.LENGTH_SHORT).show();
            name_et.requestFocus();
            showKeyboard(this);
        } else if (!dynamic_price.isChecked() & !isValidPrice(price_et.getText().toString())) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_set_a_price), Toast.LENGTH_SHORT).show();
            price_et.requestFocus();
            showKeyboard(this);
        } else if (!code_et.getText().toString().equals(getIntent().getStringExtra("code")) &&
                Globals.itemcodes.contains(Double.valueOf(Double.parseDouble(code_et.getText().toString())).longValue())) {
            // Reached when the code was changed from the original and its truncated long value is
            // already in Globals.itemcodes.
            Toast.makeText(getApplicationContext(), getString(R.string.item_code_already_exists), Toast.LENGTH_SHORT).show();
        } else if (catid == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_create_a_category_to_continue), Toast.LENGTH_SHORT).show();
        } else if (!etBarcode.getText().toString().isEmpty()
                && dynamic_price.isChecked()) {
            // A barcode requires a fixed price, so a barcode combined with dynamic price is
            // rejected.
            Toast.makeText(getApplicationContext(), R.string.barcode_must_have_fix_price, Toast.LENGTH_SHORT).show();
        } else {
            if (getIntent().getBooleanExtra("new", false)) {
                List<ProductVariant> variants = new ArrayList<ProductVariant>();
                ProductVariant variant = new ProductVariant();
                variant.setId(Uid.Companion.newId());
                variant.setSku(code_et.getText().toString().trim());
                if (dynamic_price.isChecked()) {
                    variant.setPrice(-1);
                } else {
                    variant.setPrice(Double.parseDouble(price_et.getText().toString().trim()));
                }
                variant.setDynamicPrice(dynamic_price.isChecked());
                variant.setBarcode(etBarcode.getText().toString());
                variants.add(variant);
                Product product = new Product();
                product.setOId(Uid.Companion.newId());
                product.setName(name_et.getText().toString().trim());
                product.setCatId(catid);
                product.setItemMode("simple");
                product.setColour(productRepo.getCategoryById(catid).getColour());
                product.setShape("circle_shape");
                product.setVariants(variants);
                // A blank or non-numeric alert field leaves expiryAlertDays at the value loaded
                // from the intent.
                String expiryDays = ((EditText) findViewById(R.id.expiry_alert_edit)).getText().toString();
                try {
                    expiryAlertDays = Integer.parseInt(expiryDays);
                } catch (Exception ex) {
                    // pass
                }
                // Creates the item from the raw form values. A dynamic price is sent as -1,
                // together with the expiry date and alert days.
                productRepo.createLiteItem(businessContext.getBusinessId(),
                        name_et.getText().toString().trim(), catid,
                        !dynamic_price.isChecked() ? Double.parseDouble(price_et.getText().toString().trim()) : -1,
                        code_et.getText().toString().trim(),
                        dynamic_price.isChecked(), etBarcode.getText().toString(), expiryDateMillis, expiryAlertDays, null);
            } else {
                // Existing item: loads the stored product by "oId", applies the form to it inside
                // the callback, and writes it back with updateItem. The load is asynchronous, and
                // finish below does not wait for it.
                productRepo.getItem(businessContext.getBusinessId(), getIntent().getStringExtra("oId"), new SingleObjectListener<Product>() {
                    @Override
                    public void onSuccess(Product product) {
                        // Resets the value first, so a blank alert field clears the stored alert
                        // days instead of keeping the old value.
                        expiryAlertDays = 0;
                        String expiryDays = ((EditText) findViewById(R.id.expiry_alert_edit)).getText().toString();
                        try {
                            expiryAlertDays = Integer.parseInt(expiryDays);
                        } catch (Exception ex) {
                            // pass
                        }
                        product.setName(name_et.getText().toString().trim());
                        product.setCatId(catid);
                        product.setColour(colour);
                        List<ProductVariant> variants = product.getProductVariants();

                        // A product with no variants gets a new one with a fresh id. Otherwise
                        // only the first variant is overwritten, and any further variants keep
                        // their stored values.
                        if (variants.isEmpty()) {
                            variants = new ArrayList<ProductVariant>();
                            ProductVariant variant = new ProductVariant();
                            variant.setId(Uid.Companion.newId());
                            variant.setSku(code_et.getText().toString().trim());
                            variant.setExpiryDate(expiryDateMillis);
                            variant.setExpiryAlertDays(expiryAlertDays);

                            if (dynamic_price.isChecked()) {
                                variant.setPrice(-1);
                            } else {
                                variant.setPrice(Double.parseDouble(price_et.getText().toString().trim()));
                            }
                            variant.setDynamicPrice(dynamic_price.isChecked());
                            variant.setBarcode(etBarcode.getText().toString());
                            variants.add(variant);
                            product.setVariants(variants);
                        } else {
                            variants.get(0).setSku(code_et.getText().toString().trim());
                            if (dynamic_price.isChecked()) {
                                variants.get(0).setPrice(-1);
                            } else {
                                variants.get(0).setPrice(Double.parseDouble(price_et.getText().toString().trim()));
                            }
                            variants.get(0).setDynamicPrice(dynamic_price.isChecked());
                            variants.get(0).setBarcode(etBarcode.getText().toString());
                            variants.get(0).setExpiryDate(expiryDateMillis);
                            variants.get(0).setExpiryAlertDays(expiryAlertDays);
                            product.setVariants(variants);
                        }
                        productRepo.updateItem(businessContext.getBusinessId(), product, new OnWriteListener() {
                            @Override
                            public void onOnlineSuccess() {

                            }

                            @Override
                            public void onOnlineFailure(@NonNull RepositoryException exception) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {

                    }
                });
            }

            // Finishes right after the create or update request is sent, for both paths. None of
            // the callbacks reports a result to the user.
            finish();
        }
    }

    /**
     * Accepts any string that Double.parseDouble parses after trimming. For example, "12.5"
     * passes, while "?" and "" fail.
     */
    private boolean isValidPrice(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reports whether the camera permission is already granted to the app.
     */
    private Boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the scanner when the first result is a grant. On denial it checks the permission
        // again on API 23 and above, and still opens the scanner if access turns out to be
        // granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBarcodeScannerActivity();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openBarcodeScannerActivity();
                    }
                }
            }
        }

    }

    /**
     * Drops Enter key presses before they reach any view, so Enter neither moves focus nor
     * triggers an action. Key releases and other keys pass through unchanged.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Sets the soft input mode to hidden before the activity is torn down.
        hideKeyboard(this);
        super.onDestroy();
    }

    private void openBarcodeScannerActivity() {
        Intent i = new Intent(this, BarCodeScannerActivity.class);
        // Adding the barcode list to the intent before launching the activity
        i.putExtra("barcodeList", barcodeList);
        someActivityResultLauncher.launch(i);
    }

    /**
     * A date picker that adds a neutral button for clearing the date. Passing theme 0 to the
     * superclass selects the default dialog theme.
     */
    public class DatePickerWithNeutral extends DatePickerDialog {
        public DatePickerWithNeutral(Context context,
                                     OnDateSetListener listener,
                                     int year, int month, int dayOfMonth) {

            super(context, 0, listener, year, month, dayOfMonth);

            // The "Remove" button clears the date by reporting a null picker and year 0
            setButton(BUTTON_NEUTRAL, "Remove", (dialog, which) -> {
                // The listener is called only for the neutral button, with the null and zero
                // values that the date listener in onCreate checks for.
                if (which == BUTTON_NEUTRAL) {
                    listener.onDateSet(null, 0, 0, 0);
                }
            });
        }
    }

}
