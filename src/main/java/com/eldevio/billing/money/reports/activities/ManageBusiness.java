/*
 * Shows a form that either creates a business or edits the currently selected one, depending on
 * the boolean "edit" extra in the launching intent. onCreate binds the views and click handlers,
 * loads the currency and country lists used by the pickers, and then either loads the stored
 * business into the form or guesses the country from the device's IP address, falling back to the
 * default country code. Bottom-sheet pickers write their choice into the activity's fields and
 * into the matching labels, and green tick icons follow those labels. saveBusiness checks the form
 * against those fields and labels and builds a Business, and writeData stores preferences and
 * sends either a partial update or a create plus a user-access record. In edit mode a delete
 * action removes the business behind a progress dialog that cannot be closed until the delete has
 * finished.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.CountryCodeListAdapter;
import com.eldevio.billing.money.reports.adapters.CurrencyListAdapter;
import com.eldevio.billing.money.reports.adapters.TimeZoneListAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.models.CountryInfo;
import com.eldevio.pos.core.models.CurrencyInfo;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.models.ReceiptPrintSettings;
import com.eldevio.pos.core.models.UserBusinessAccess;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.IpLocationService;
import com.eldevio.pos.core.utils.Uid;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class ManageBusiness extends Hilt_ManageBusiness {

    /**
     * Labels and fields that saveBusiness colours red when the name or phone is missing; the text
     * watchers set them back to black and hint colour.
     */
    TextView numberLabel, businessLabel, istLabel;
    EditText phoneEt, etBusinessName;
    /**
     * Controls whether the ISD-code and phone rows are shown; checkVisibility reads it after every
     * toggle.
     */
    boolean moreVisible = false;
    /**
     * Set once in onCreate from the intent; after that it decides create or update in writeData
     * and saveBusiness, and it stops setCurrency from overwriting decimal places.
     */
    boolean isEdit = false;

    /**
     * Localized display strings filled in onCreate from resources; they stay null until then, and
     * the chosen one is stored as the business type exactly as shown.
     */
    private String BUSINESS_TYPE_TRADER, BUSINESS_TYPE_RETAIL;
    private String BUSINESS_TYPE_WHOLE_SALE;
    private String BUSINESS_TYPE_RESTAURANT;
    private String BUSINESS_TYPE_FAST_FOOD, BUSINESS_TYPE_FOOD_TRUCK, BUSINESS_TYPE_CAFE;

    private String BUSINESS_TYPE_BAKERY, BUSINESS_TYPE_PUB_BAR;
    private String BUSINESS_TYPE_SERVICE;
    private String BUSINESS_TYPE_OTHER;

    /**
     * At most one of these is non-null after setBusinessType or setBusinessTypeOther runs;
     * saveBusiness needs exactly one of them set.
     */
    String businessType = null;
    String businessTypeOther = null;
    /**
     * Defaults that are used until the IP lookup, a picker or a loaded business replaces them.
     */
    String countryCode = "IN";
    /**
     * A java.text.DecimalFormat pattern for the integer part; the legacy pattern saved with the
     * business adds the decimal places to it.
     */
    String numberSystem = "##,##,##0";
    /**
     * Number of decimal places, set to 2 or 3 by the pickers, or to whatever value a loaded
     * business stores in edit mode.
     */
    int decimalPlace = 2;
    String timeZone = "Asia/Kolkata";
    String currencySymbol = "₹";
    String currencyCode = "INR";
    /**
     * Holds the phone calling code shown in tv_ist_code; saveBusiness always writes it, so the
     * "+91" default is stored if nothing replaces it.
     */
    String ISTCode = "+91";

    @Inject
    BusinessRepo businessRepo;
    @Inject
    ProductRepo productRepo;
    @Inject
    UserRepo userRepo;
    @Inject
    IpLocationService ipLocationService;
    @Inject
    ConfigRepo configRepo;

    @Inject
    ExpenseRepo expenseRepo;

    /**
     * Filled when the configRepo callbacks in onCreate succeed; these list objects are passed to
     * the picker adapters, and they stay empty if loading fails.
     */
    List<CurrencyInfo> currencyInfos = new ArrayList<>();
    List<CountryInfo> countryInfos = new ArrayList<>();
    /**
     * In edit mode this holds the record loaded in onCreate and is changed in place; in create
     * mode saveBusiness replaces it with a new Business on every call.
     */
    Business business = null;

    /**
     * Hides the keyboard by setting the window's soft-input mode to always hidden, not by calling
     * InputMethodManager; a null activity is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Returns the layout resource that the base activity asks for; the findViewById calls in
     * onCreate expect the ids in this layout.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_manage_business;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first, because Hilt injection happens here and the views looked up below
        // belong to the content view.
        super.onCreate(savedInstanceState);
        // The business-type strings come from resources here, because they can't be read before
        // the activity has a context.
        BUSINESS_TYPE_TRADER = getString(R.string.business_type_trader);
        BUSINESS_TYPE_RETAIL = getString(R.string.business_type_retail);
        BUSINESS_TYPE_WHOLE_SALE = getString(R.string.business_type_wholesale);
        BUSINESS_TYPE_RESTAURANT = getString(R.string.business_type_restaurant);
        BUSINESS_TYPE_FAST_FOOD = getString(R.string.business_type_fast_food);
        BUSINESS_TYPE_FOOD_TRUCK = getString(R.string.business_type_fooding);
        BUSINESS_TYPE_CAFE = getString(R.string.business_type_cafe);
        BUSINESS_TYPE_BAKERY = getString(R.string.business_type_bakery);
        BUSINESS_TYPE_PUB_BAR = getString(R.string.business_type_pub_n_bar);
        BUSINESS_TYPE_SERVICE = getString(R.string.business_type_service);
        BUSINESS_TYPE_OTHER = getString(R.string.business_type_other);

        numberLabel = findViewById(R.id.tv_number_lable);
        phoneEt = findViewById(R.id.et_phone);
        istLabel = findViewById(R.id.tv_ist_lable);
        businessLabel = findViewById(R.id.tv_business_lable);
        etBusinessName = findViewById(R.id.et_business_name);

        // Any launch that does not include the "edit" extra opens the form in create mode.
        isEdit = getIntent().getBooleanExtra("edit", false);
        if (isEdit) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());


            MaterialButton createButton = findViewById(R.id.btn_create_business);
            createButton.setText(R.string.update);
            findViewById(R.id.tv_skip).setVisibility(View.GONE);
            findViewById(R.id.tv_delete_business).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_delete_business).setOnClickListener(view -> showAlert());
            // moreVisible starts false, so toggling it makes it true and the ISD and phone rows
            // are already open when an existing business is edited.
            moreVisible = !moreVisible;
            checkVisibility();
        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());

            MaterialButton createButton = findViewById(R.id.btn_create_business);
            createButton.setText(R.string.create_business);
            EditText nameEt = findViewById(R.id.et_business_name);
            // The name field gets focus, but the keyboard is closed straight away below, so it
            // doesn't appear over the form when the screen first opens.
            nameEt.requestFocus();


            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow((findViewById(R.id.et_business_name)).getWindowToken(), 0);

            // The scan icon is shown only when no business id is set yet, that is, when the user
            // has no business to return to.
            if (!businessContext.hasBusinessId()) {
                findViewById(R.id.iv_scan).setVisibility(View.VISIBLE);
            }
        }

        // Shuts down local data and sign-in in order: repository cleanup, Firestore persistence
        // clear, logout, then an AuthUI sign-out after 1500 ms. The business id is cleared and the
        // stack replaced by LandingActivity only after the sign-out succeeds; a failure is just
        // printed and the user stays on this screen.
        findViewById(R.id.iv_scan).setOnClickListener(view -> {
            initRepo.cleanup();
            FirebaseFirestore.getInstance().clearPersistence();
            syneVikGo.logout();
            new Handler().postDelayed(() -> AuthUI.getInstance()
                    .signOut(Globals.global_ctx)
                    .addOnSuccessListener(aVoid -> {
                        businessContext.setBusinessId(null);
                        Globals.openClearAct(LandingActivity.class);
                    })
                    .addOnFailureListener(e -> {
                        System.out.println(e);
                        e.printStackTrace();
                    }), 1500);
        });

        findViewById(R.id.ll_all_settings).setOnClickListener(view -> {
            moreVisible = !moreVisible;
            checkVisibility();
        });

        // Opens the support chat and passes the screen name as context.
        findViewById(R.id.btn_support).setOnClickListener(view -> syneVikGo.showChats(ManageBusiness.this, "screen", "ManageBusiness ="));

        findViewById(R.id.tv_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The observer removes itself after its first emission in both branches, so each
                // tap reacts to a single value. A non-empty access list sends the user to
                // InitActivity and closes this screen; an empty list does nothing.
                Observer<List<UserBusinessAccess>> userBusinessesObserver = new Observer<List<UserBusinessAccess>>() {
                    @Override
                    public void onChanged(List<UserBusinessAccess> userBusinessAccesses) {
                        if (!userBusinessAccesses.isEmpty()) {
                            Globals.openClearAct(InitActivity.class);
                            userRepo.getUserBusinessesLiveData().removeObserver(this);
                            finish();
                        }
                        userRepo.getUserBusinessesLiveData().removeObserver(this);
                    }
                };
                // This is tied to the activity lifecycle, so no emission is delivered once the
                // activity is destroyed.
                userRepo.getUserBusinessesLiveData().observe(ManageBusiness.this, userBusinessesObserver);
            }
        });

        findViewById(R.id.btn_country_code).setOnClickListener(view -> selectCountryList(true));
        findViewById(R.id.tv_ist).setOnClickListener(view -> selectCountryList(false));
        findViewById(R.id.tv_time_zone).setOnClickListener(view -> selectTimeZoneList());
        findViewById(R.id.btn_currency_code).setOnClickListener(view -> selectCurrencyList());
        findViewById(R.id.btn_business_type).setOnClickListener(view -> selectBusinessType());
        findViewById(R.id.ll_num).setOnClickListener(view -> selectNumberOrDecimalSystem(true));
        findViewById(R.id.ll_decimal).setOnClickListener(view -> selectNumberOrDecimalSystem(false));
        // A non-null result from saveBusiness means every check passed. The business that gets
        // written comes from the second call, and in create mode that call makes a new Business
        // with a fresh id.
        findViewById(R.id.btn_create_business).setOnClickListener(view -> {
            if (null != saveBusiness()) {
                business = saveBusiness();
                writeData(business);
            }
        });

        // A failed load is ignored, and the currency picker then shows an empty list.
        configRepo.getCurrencyList(new SingleObjectListener<List<CurrencyInfo>>() {
            @Override
            public void onSuccess(List<CurrencyInfo> object) {
                currencyInfos.clear();
                currencyInfos.addAll(object);
            }

            @Override
            public void onFailure(@NonNull RepositoryException ex) {

            }
        });


        // The same list backs both the country picker and the time-zone picker, so both are empty
        // if this load fails.
        configRepo.getCountryList(new SingleObjectListener<List<CountryInfo>>() {
            @Override
            public void onSuccess(List<CountryInfo> object) {
                countryInfos.clear();
                countryInfos.addAll(object);
            }

            @Override
            public void onFailure(@NonNull RepositoryException ex) {

            }
        });

        // The tick watchers have to be attached before the loads below write into the labels, or
        // the icons would not turn green for values that are filled in automatically.
        setupTickListerners();

        if (isEdit) {
            // The business to edit is found through the id stored in Prefs; if loading fails, the
            // form keeps its defaults and saveBusiness returns null because business is still
            // null.
            businessRepo.getBusiness(Prefs.getSelectedBusinessId(ManageBusiness.this), new SingleObjectListener<Business>() {
                @Override
                public void onSuccess(Business object) {
                    business = object;
                    setupBusiness();
                }

                @Override
                public void onFailure(@NonNull RepositoryException ex) {

                }
            });
        } else {
            // For a new business the country is guessed from the IP address; if that fails, the
            // default countryCode ("IN" unless something changed it) is looked up instead.
            ipLocationService.getCountryInfoByIp(new SingleObjectListener<CountryInfo>() {
                @Override
                public void onSuccess(CountryInfo object) {
                    setCountry(object);
                }

                @Override
                public void onFailure(@NonNull RepositoryException ex) {
                    getManualCountryCode(countryCode);
                }
            });
        }


        phoneEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Only non-empty text resets the phone colours; clearing the field does not turn them
            // red again, because that happens only inside saveBusiness.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!(s.toString().equals(""))) {
                    numberLabel.setTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.black));
                    phoneEt.setHintTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.hint_color));
                    istLabel.setTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.black));
                }
            }
        });
    }

    /**
     * Adds a dot and decimalPlace zeros to the integer pattern. For example, ("##,##,##0", 2)
     * gives "##,##,##0.00", while a decimalPlace of 0 leaves only a trailing dot: "##,##,##0.".
     */
    private String getLegacyNumberSystem(String numberSystem, int decimalPlace) {
        StringBuilder postfix = new StringBuilder(".");
        for (int i = 1; i <= decimalPlace; i++) {
            postfix.append("0");
        }

        return numberSystem + postfix.toString();
    }

    /**
     * Copies the loaded business into both the fields and the labels. A custom type takes priority
     * over a predefined one, and each remaining value is applied only when it is present and not
     * empty.
     */
    private void setupBusiness() {
        ((EditText) findViewById(R.id.et_business_name)).setText(business.getName());

        if (business.getTypeOther() != null) {
            businessTypeOther = business.getTypeOther();
            setBusinessTypeOther();
        } else if (business.getType() != null) {
            businessType = business.getType();
            setBusinessType();
        }
        if (business.getCountryCode() != null && !business.getCountryCode().isEmpty()) {
            countryCode = business.getCountryCode();
            // Only the country name label comes from this lookup; countryCode has already been set
            // from the business, so a failed lookup leaves the label empty and saveBusiness will
            // ask for a country.
            configRepo.getCountryInfo(business.getCountryCode(), new SingleObjectListener<CountryInfo>() {
                @Override
                public void onSuccess(CountryInfo object) {
                    ((TextView) findViewById(R.id.tv_selected_country)).setText(object.getName());
                }

                @Override
                public void onFailure(@NonNull RepositoryException ex) {
                }
            });

        }
        if (business.getIsoCurrencyCode() != null && !business.getIsoCurrencyCode().isEmpty()) {
            currencyCode = business.getIsoCurrencyCode();
            // Because isEdit is true, setCurrency changes only the symbol and code here and leaves
            // the stored decimal places alone.
            callAndSetCurrency(currencyCode);
        }
        if (business.getIsdCode() != null && !business.getIsdCode().isEmpty()) {
            ISTCode = business.getIsdCode();
            ((TextView) findViewById(R.id.tv_ist_code)).setText(ISTCode);
        } else {
            // Without a stored ISD code the field goes back to "+91", but the tv_ist_code label
            // keeps whatever it showed before.
            ISTCode = "+91";
        }
        if (business.getPhone() != null && !business.getPhone().isEmpty()) {
            ((EditText) findViewById(R.id.et_phone)).setText(business.getPhone());
        }
        if (business.getNewNumberSystem() != null && !business.getNewNumberSystem().isEmpty()) {
            numberSystem = business.getNewNumberSystem();
            setNumberSystem();
        }
        // The stored value is used without a range check. setDecimalSystem shows a three-place
        // sample only for 3 and a two-place sample for anything else, while decimalPlace keeps the
        // stored number.
        decimalPlace = business.getDigitsAfterDecimal();
        setDecimalSystem();
        if (business.getTimezone() != null && !business.getTimezone().isEmpty()) {
            timeZone = business.getTimezone();
            setTimeZone(timeZone);
        }

    }

    /**
     * Each watcher ties one value label to its tick icon: the icon is green while the label has
     * text and mid-grey when it is empty. The labels are also what saveBusiness checks.
     */
    private void setupTickListerners() {

        ((TextView) findViewById(R.id.tv_selected_country)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon_cc)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon_cc)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        ((TextView) findViewById(R.id.tv_selected_business_type)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon_bt)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon_bt)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        ((TextView) findViewById(R.id.tv_selected_currency_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon_currency)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon_currency)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        ((TextView) findViewById(R.id.tv_num)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon_num)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon_num)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        ((TextView) findViewById(R.id.tv_decimal)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon_decimal)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon_decimal)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        ((TextView) findViewById(R.id.tv_time_zone_txt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon_time_zone)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon_time_zone)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        ((EditText) findViewById(R.id.et_business_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) findViewById(R.id.iv_success_icon)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) findViewById(R.id.iv_success_icon)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }

                // Any edit to the name, including clearing it, resets the red warning colours that
                // saveBusiness set.
                businessLabel.setTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.black));
                etBusinessName.setHintTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.hint_color));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Used when the IP lookup fails; if this lookup fails too, a toast is the only result and the
     * country label stays empty.
     */
    private void getManualCountryCode(String countryCode) {
        configRepo.getCountryInfo(countryCode, new SingleObjectListener<CountryInfo>() {
            @Override
            public void onSuccess(CountryInfo object) {
                setCountry(object);
            }

            @Override
            public void onFailure(@NonNull RepositoryException ex) {
                Toast.makeText(ManageBusiness.this, R.string.manual_default_country_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The country name and code are applied only when the code is non-empty. The number-system
     * label is refreshed with the current pattern, because the pattern does not depend on the
     * country. The first time zone listed for the country, its ISD code and its default currency
     * are then applied.
     */
    public void setCountry(CountryInfo countryInfo) {

        if (countryInfo != null && countryInfo.getCountryCode() != null && !countryInfo.getCountryCode().isEmpty()) {
            countryCode = countryInfo.getCountryCode();
            ((TextView) findViewById(R.id.tv_selected_country)).setText(countryInfo.getName());
        }

        setNumberSystem();
        // Only the first time zone listed for the country is used; the user can pick another one
        // from the time-zone list.
        if (countryInfo != null && countryInfo.getTimezones().get(0) != null && !countryInfo.getTimezones().get(0).isEmpty()) {
            setTimeZone(countryInfo.getTimezones().get(0));
        }

        setIST(countryInfo);
        // The currency shown is the country's default ISO code, so choosing a country replaces any
        // currency chosen earlier.
        callAndSetCurrency(countryInfo.getDefaultIsoCurrencyCode());
    }

    private void setTimeZone(String timezone) {
        timeZone = timezone;
        ((TextView) findViewById(R.id.tv_time_zone_txt)).setText(timeZone);
    }

    /**
     * The label shows the ISO code straight away through setCurrencyDefault; a success callback
     * that arrives after that replaces it with the symbol and updates the currency fields. A
     * failed lookup leaves the code in the label, while currencyCode and currencySymbol keep their
     * old values.
     */
    private void callAndSetCurrency(String currency) {
        configRepo.getCurrencyInfo(currency, new SingleObjectListener<CurrencyInfo>() {
            @Override
            public void onSuccess(CurrencyInfo object) {
                setCurrency(object);
            }

            @Override
            public void onFailure(@NonNull RepositoryException ex) {
            }
        });
        setCurrencyDefault(currency);
    }

    /**
     * Currency info without a symbol changes neither the label nor the fields, so currencyCode
     * keeps its earlier value.
     */
    private void setCurrency(CurrencyInfo currencyInfo) {
        if (currencyInfo != null && currencyInfo.getSymbol() != null && !currencyInfo.getSymbol().isEmpty()) {
            ((TextView) findViewById(R.id.tv_selected_currency_code)).setText(currencyInfo.getSymbol());
            currencySymbol = currencyInfo.getSymbol();
            currencyCode = currencyInfo.getIsoCurrencyCode();
        }
        // For a new business the currency's own decimal places are applied. In edit mode the
        // saved setting is kept, and a currency with 0 places leaves the label as it is.
        if (!isEdit && currencyInfo != null && currencyInfo.getDecimalPlaces() > 0) {
            // Three places are kept and every other positive count becomes two: 3 stays 3, while
            // 1, 2 or 4 become 2.
            decimalPlace = currencyInfo.getDecimalPlaces() == 3 ? 3 : 2;
            ((TextView) findViewById(R.id.tv_decimal)).setText(getDecimalPosition(currencyInfo.getDecimalPlaces()));
        }
    }

    /**
     * Shows the raw ISO code as a placeholder until the symbol arrives; null or empty input
     * changes nothing.
     */
    private void setCurrencyDefault(String currency) {
        if (currency != null && !currency.isEmpty()) {
            ((TextView) findViewById(R.id.tv_selected_currency_code)).setText(currency);
        }
    }

    private void setDecimalSystem() {
        ((TextView) findViewById(R.id.tv_decimal)).setText(getDecimalPosition(decimalPlace));
    }

    /**
     * An empty pattern leaves the label unchanged, which leaves the tick grey and makes
     * saveBusiness reject the form.
     */
    private void setNumberSystem() {
        if (numberSystem != null && !numberSystem.isEmpty())
            ((TextView) findViewById(R.id.tv_num)).setText(getNumberSystemExample(numberSystem));
    }

    /**
     * Formats zero as a sample: with "#.00" the leading '#' is optional, so the result is ".00"
     * when the separator is '.'. Any count other than 3, such as 0 or 4, gets the two-place
     * sample.
     */
    private String getDecimalPosition(int decimal) {
        if (decimal == 2) {
            return new DecimalFormat("#.00").format(0);
        } else if (decimal == 3) {
            return new DecimalFormat("#.000").format(0);
        }
        return new DecimalFormat("#.00").format(0);
    }

    /**
     * Formats 9999999 with the pattern to show how grouping looks; a null or empty pattern uses
     * "#,###,###" instead.
     */
    private String getNumberSystemExample(String numberSystem) {
        if (numberSystem != null && !numberSystem.isEmpty())
            return new DecimalFormat(numberSystem).format(9999999);
        else return new DecimalFormat("#,###,###").format(9999999);
    }

    /**
     * Preferences are saved first, whether or not the remote write later succeeds. Edits send only
     * the fields that are present, while a new business is created in full together with a
     * user-access record.
     */
    private void writeData(Business business) {
        SaveSharedPrefs(business);
        if (isEdit) {
            BusinessPartial businessPartial = new BusinessPartial(business.getOId());
            businessPartial.setName(business.getName());
            // Fields that are null are left out of the partial, so they keep their stored values;
            // the digit count is always sent because it is a primitive.
            if (business.getType() != null)
                businessPartial.setType(business.getType());
            if (business.getTypeOther() != null)
                businessPartial.setTypeOther(business.getTypeOther());
            if (business.getCountryCode() != null)
                businessPartial.setCountryCode(business.getCountryCode());
            if (business.getPhone() != null)
                businessPartial.setPhone(business.getPhone());
            if (business.getNewNumberSystem() != null)
                businessPartial.setNewNumberSystem(business.getNewNumberSystem());
            businessPartial.setDigitsAfterDecimal(business.getDigitsAfterDecimal());
            if (business.getTimezone() != null)
                businessPartial.setTimezone(business.getTimezone());
            if (business.getIsoCurrencyCode() != null)
                businessPartial.setIsoCurrencyCode(business.getIsoCurrencyCode());

            businessPartial.setUAt().setLastUpdatedFrom("xbe");
            // Only an online success opens the dashboard, and a failure is only logged.
            businessRepo.updateBusinessPartial(businessPartial, new OnWriteListener() {
                @Override
                public void onOnlineSuccess() {
                    Globals.openAct(DashboardActivity.class);
                }

                @Override
                public void onOnlineFailure(@NonNull RepositoryException ex) {
                    Globals.printLn(ex.toString());
                }
            });
            Globals.logEditBusiness(business);
            // The activity finishes right after the update is started, without waiting for the
            // result.
            finish();
        } else {

            // Both origin markers get the same fixed tag for records that this screen creates.
            business.setLastUpdatedFrom("xbe");
            business.setCreatedFrom("xbe");
            businessRepo.createBusiness(business, new OnWriteListener() {
                @Override
                public void onOnlineSuccess() {
                    // The order matters here: the business id is set before addDemoItems, which
                    // reads it from businessContext to decide where the demo expenses go.
                    productRepo.seedDefaultData(business.getOId());
                    businessContext.setBusinessId(business.getOId());
                    addDemoItems();
                    Globals.logCreateBusiness(business);
                    // The app restarts only after a successful online create; a failure is logged
                    // and the user stays on the form.
                    Globals.appRestart(ManageBusiness.this);
                }

                @Override
                public void onOnlineFailure(@NonNull RepositoryException ex) {
                    Globals.printLn(ex.toString());
                }
            });
            // This starts together with the business create and does not wait for it; it needs a
            // signed-in Firebase user.
            userRepo.createUserBusinessAccess(business.getOId(),FirebaseAuth.getInstance().getCurrentUser().getUid(), new OnWriteListener() {
                @Override
                public void onOnlineSuccess() {

                }

                @Override
                public void onOnlineFailure(@NonNull RepositoryException ex) {
                    Globals.printLn(ex.toString());
                }
            });
            Globals.printLn(getString(R.string.user_added));
        }
    }

    /**
     * This runs only while the first-time flag in Prefs is set, and the flag is cleared after both
     * entries are written, so later businesses get no demo entries. It writes a -50.00 "Bill"
     * expense and a +50.00 "Profit" entry, credited to the current user, and stores an empty
     * string when the name or email is null.
     */
    private void addDemoItems() {
        if (Prefs.getIsFirstTime(getApplicationContext())) {

            ExpenseEntry expenseEntry1 = new ExpenseEntry();
            expenseEntry1.setId(Uid.Companion.newId());
            expenseEntry1.setCategoryId("bill");
            expenseEntry1.setAmount(-50.00);
            expenseEntry1.setCategoryName("Bill");
            expenseEntry1.setCreatedDate(new Timestamp(new Date()));
            expenseEntry1.setNote("Demo item");
            String name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            if (name != null) {
                expenseEntry1.setCreatedByName(name);
            } else {
                expenseEntry1.setCreatedByName("");
            }
            if (email != null) {
                expenseEntry1.setCreatedByEmail(email);
            } else {
                expenseEntry1.setCreatedByEmail("");
            }
            expenseEntry1.setCreatedById(FirebaseAuth.getInstance().getCurrentUser().getUid());
            expenseRepo.createExpense(businessContext.getBusinessId(), expenseEntry1);

            ExpenseEntry expenseProfit = new ExpenseEntry();
            expenseProfit.setId(Uid.Companion.newId());
            expenseProfit.setCategoryId("profit");
            expenseProfit.setAmount(50.00);
            expenseProfit.setCategoryName("Profit");
            expenseProfit.setCreatedDate(new Timestamp(new Date()));
            expenseProfit.setNote("Demo item");
            if (name != null) {
                expenseProfit.setCreatedByName(name);
            } else {
                expenseProfit.setCreatedByName("");
            }
            if (email != null) {
                expenseProfit.setCreatedByEmail(email);
            } else {
                expenseProfit.setCreatedByEmail("");
            }
            expenseProfit.setCreatedById(FirebaseAuth.getInstance().getCurrentUser().getUid());
            expenseRepo.createExpense(businessContext.getBusinessId(), expenseProfit);

            Prefs.setIsFirstTime(getApplicationContext(), false);
        }
    }

    /**
     * The currency comes from the activity fields, not from the business, and the number system
     * saved is the legacy pattern that includes decimals, for example "##,##,##0.00".
     */
    private void SaveSharedPrefs(Business business) {
        Prefs.saveBusinessCurrency(business.getOId(), ManageBusiness.this, currencySymbol, currencyCode);
        Prefs.saveNumberSystem(ManageBusiness.this, business.getNumberSystem());
        Prefs.saveDecimalSystem(ManageBusiness.this, decimalPlace);
    }


    /**
     * The checks run in form order, and the first one that fails shows a toast, opens the right
     * picker or colours the field red, and returns null. A business that has been only partly
     * filled can still carry the values set before that point.
     */
    public Business saveBusiness() {
        // In edit mode the business loaded in onCreate is changed in place; if it has not loaded,
        // nothing is built.
        if (!isEdit) {
            business = new Business();
            business.setOId(Uid.Companion.newId());
            business.setCAt(null);
        } else if (business == null) {
            return null;
        }

        // The name check runs on the trimmed text, so a name of only spaces is rejected.
        if (!((EditText) findViewById(R.id.et_business_name)).getText().toString().trim().isEmpty()) {
            business.setName(((EditText) findViewById(R.id.et_business_name)).getText().toString().trim());
        } else {
            Globals.toast(getString(R.string.add_business_name));

            businessLabel.setTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.red));
            etBusinessName.setHintTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.red));
            return null;
        }

        // The label is checked instead of countryCode, because countryCode always has a default;
        // an empty label means no country has been confirmed yet.
        if (!((TextView) findViewById(R.id.tv_selected_country)).getText().toString().isEmpty()) {
            business.setCountryCode(countryCode);
        } else {
            Globals.toast(getString(R.string.select_country));
            selectCountryList(true);
            return null;
        }

        // A signed-in Firebase user is required, because getCurrentUser is dereferenced without a
        // check.
        business.setOwnerId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        if (FirebaseAuth.getInstance().getCurrentUser().getEmail() != null) {
            business.setOwnerEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        }
        // Exactly one of the two type fields must be set; when both are null, or both are set
        // after Other was picked and its editor was closed, the type picker opens again.
        if (businessTypeOther != null && businessType == null) {
            business.setTypeOther(businessTypeOther);
        } else if (businessTypeOther == null && businessType != null) {
            business.setType(businessType);
        } else {
            Globals.toast(getString(R.string.select_a_business_type));
            selectBusinessType();
            return null;
        }

        business.setIsdCode(ISTCode);

        if (!((TextView) findViewById(R.id.tv_selected_currency_code)).getText().toString().isEmpty()) {
            business.setIsoCurrencyCode(currencyCode);
        } else {
            Globals.toast(getString(R.string.select_a_currency));
            selectCurrencyList();
            return null;
        }

        // Both the new integer pattern and the legacy pattern with decimals are stored; for
        // example, "#,###,###" with 3 places gives the legacy value "#,###,###.000".
        if (!((TextView) findViewById(R.id.tv_num)).getText().toString().isEmpty()) {
            business.setNewNumberSystem(numberSystem);
            business.setNumberSystem(getLegacyNumberSystem(numberSystem, decimalPlace));
        } else {
            Globals.toast(getString(R.string.select_a_format));
            setNumberSystem();
            return null;
        }

        // timeZone starts with a default, so this prompt appears only if it has been set to null.
        if (timeZone != null) {
            business.setTimezone(timeZone);
        } else {
            Globals.toast(getString(R.string.select_time_zone));
            selectTimeZoneList();
            return null;
        }

        business.setDigitsAfterDecimal(decimalPlace);

        // The empty check runs on the untrimmed text, so a phone of only spaces passes and is
        // stored as an empty string after trim.
        if (!((EditText) findViewById(R.id.et_phone)).getText().toString().isEmpty()) {
            business.setPhone(((EditText) findViewById(R.id.et_phone)).getText().toString().trim());
        } else {
            Globals.toast(getString(R.string.phone_is_empty));

            numberLabel.setTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.red));
            phoneEt.setHintTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.red));
            istLabel.setTextColor(ContextCompat.getColor(ManageBusiness.this, R.color.red));
            return null;
        }
        // A new default ReceiptPrintSettings is attached on every save. The partial built in edit
        // mode does not include it, so it is stored only when a business is created.
        ReceiptPrintSettings copy = new ReceiptPrintSettings();
        copy.setItemsOrderBy("time_added");
        business.setReceiptPrintSettings(copy);
        return business;
    }

    private void selectBusinessTypeOther() {
        // A bottom sheet for typing a custom business type, used when Other is chosen.
        final View views = getLayoutInflater().inflate(R.layout.bottom_business_type_editor, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ManageBusiness.this);
        dialog.setContentView(views);
        dialog.show();
        // In landscape the sheet opens fully expanded, and on screens wider than 450dp it is
        // limited to 450dp, with +0.5 rounding the pixel count to the nearest whole number; at
        // density 2.0 that is 900.5, stored as 900 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float pxFromDp = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * pxFromDp + 0.5f),
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        views.findViewById(R.id.et_business_type).requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the keyboard open so typing can start at once; hideKeyboard closes it when Done
        // is accepted.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        ((EditText) views.findViewById(R.id.et_business_type)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ((ImageView) views.findViewById(R.id.iv_success_icon_bto)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.green));
                } else {
                    ((ImageView) views.findViewById(R.id.iv_success_icon_bto)).setColorFilter(Globals.getColor(ManageBusiness.this, R.color.mid_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        views.findViewById(R.id.btn_done).setOnClickListener(view -> {
            // Done accepts any non-empty text, checked before trim, so text of only spaces is
            // stored as an empty custom type.
            if (((EditText) views.findViewById(R.id.et_business_type)).length() > 0) {
                businessTypeOther = ((EditText) views.findViewById(R.id.et_business_type)).getText().toString().trim();
                setBusinessTypeOther();
                hideKeyboard(ManageBusiness.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Each row stores one of the resource strings in businessType, updates the label and closes
     * the sheet; the Other row opens the custom-type editor instead.
     */
    private void selectBusinessType() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_business_type, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ManageBusiness.this);
        dialog.setContentView(view);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float pxFromDp = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * pxFromDp + 0.5f),
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        dialog.findViewById(R.id.ll_trader).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_RETAIL;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_retail).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_WHOLE_SALE;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_ecommerce).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_RESTAURANT;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_restaurant).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_TRADER;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_retail_fast_food).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_FAST_FOOD;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_retail_service).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_SERVICE;
            setBusinessType();
            dialog.dismiss();
        });

        dialog.findViewById(R.id.ll_retail_cafe).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_CAFE;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_retail_ppub_bar).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_PUB_BAR;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_retail_bakery).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_BAKERY;
            setBusinessType();
            dialog.dismiss();
        });


        dialog.findViewById(R.id.ll_retail_fooding).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_FOOD_TRUCK;
            setBusinessType();
            dialog.dismiss();
        });


        // businessType is set to the Other string before the editor opens, and the label does not
        // change here. Only Done in the editor clears businessType, through setBusinessTypeOther.
        dialog.findViewById(R.id.ll_other).setOnClickListener(view1 -> {
            businessType = BUSINESS_TYPE_OTHER;
            selectBusinessTypeOther();
            dialog.dismiss();
        });
    }

    /**
     * Keeps the two type fields exclusive so that saveBusiness sees exactly one of them.
     */
    private void setBusinessType() {
        // a predefined type replaces any custom one
        businessTypeOther = null;
        ((TextView) findViewById(R.id.tv_selected_business_type)).setText(businessType);
    }


    /**
     * Does the same as setBusinessType, but for a custom type: the predefined type is cleared and
     * the label shows the custom text.
     */
    private void setBusinessTypeOther() {
        businessType = null;
        ((TextView) findViewById(R.id.tv_selected_business_type)).setText(businessTypeOther);
    }


    /**
     * Lists currencyInfos in a searchable sheet; choosing one calls setCurrency, which in create
     * mode also takes the currency's decimal places.
     */
    private void selectCurrencyList() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_currencylist, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ManageBusiness.this);
        dialog.setContentView(view);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float pxFromDp = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * pxFromDp + 0.5f),
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        RecyclerView currencyList = dialog.findViewById(R.id.rv_item);
        CurrencyListAdapter adapter = new CurrencyListAdapter(this, currencyInfos, currencyInfo -> {
            setCurrency(currencyInfo);
            dialog.dismiss();
        });

        // When the sheet closes in any way, the keyboard that was forced open below is hidden
        // again.
        dialog.setOnDismissListener(dialog1 -> hideKeyboard(ManageBusiness.this));

        view.findViewById(R.id.et_search).requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        currencyList.setLayoutManager(new GridLayoutManager(this, 1));
        currencyList.setItemAnimator(new DefaultItemAnimator());
        currencyList.setAdapter(adapter);

        dialog.findViewById(R.id.iv_remove).setOnClickListener(v -> dialog.dismiss());

        ((EditText) dialog.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is trimmed before it is passed to the adapter's filter.
                adapter.filter(s.toString().trim());
            }
        });
    }

    /**
     * One sheet covers both settings: true offers two integer-grouping patterns, and false offers
     * two or three decimal places. Each option label is drawn with DecimalFormat so it shows what
     * the choice looks like.
     */
    private void selectNumberOrDecimalSystem(boolean isNumberSystem) {
        final View view = getLayoutInflater().inflate(R.layout.bottom_number_system_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ManageBusiness.this);
        dialog.setContentView(view);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float pxFromDp = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * pxFromDp + 0.5f),
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        if (isNumberSystem) {
            ((TextView) view.findViewById(R.id.tv_option1)).setText(new DecimalFormat("##,##,##0").format(9999999));
            ((TextView) view.findViewById(R.id.tv_option2)).setText(new DecimalFormat("#,###,##0").format(9999999));
        } else {
            ((TextView) view.findViewById(R.id.tv_option1)).setText(new DecimalFormat("##,##,##0.00").format(0));
            ((TextView) view.findViewById(R.id.tv_option2)).setText(new DecimalFormat("##,##,##0.000").format(0));
        }

        view.findViewById(R.id.tv_option1).setOnClickListener(view1 -> {
            if (isNumberSystem) {
                // This pattern is the same as the field's default, so picking the first option
                // restores the starting format.
                numberSystem = "##,##,##0";
                setNumberSystem();
            } else {
                decimalPlace = 2;
                setDecimalSystem();
            }
            dialog.dismiss();
        });

        view.findViewById(R.id.tv_option2).setOnClickListener(view12 -> {
            if (isNumberSystem) {
                numberSystem = "#,###,###";
                setNumberSystem();
            } else {
                decimalPlace = 3;
                setDecimalSystem();
            }
            dialog.dismiss();
        });
    }

    /**
     * Uses the currency-list layout again, but the rows come from countryInfos, and the value the
     * adapter passes back is used as the time-zone id.
     */
    private void selectTimeZoneList() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_currencylist, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ManageBusiness.this);
        dialog.setContentView(view);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float pxFromDp = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * pxFromDp + 0.5f),
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        RecyclerView timeZoneList = dialog.findViewById(R.id.rv_item);
        final TimeZoneListAdapter adapter = new TimeZoneListAdapter(this, countryInfos, countryCode -> {
            setTimeZone(countryCode);
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialog1 -> hideKeyboard(ManageBusiness.this));

        view.findViewById(R.id.et_search).requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        timeZoneList.setLayoutManager(new GridLayoutManager(this, 1));
        timeZoneList.setItemAnimator(new DefaultItemAnimator());
        timeZoneList.setAdapter(adapter);

        dialog.findViewById(R.id.iv_remove).setOnClickListener(v -> dialog.dismiss());

        ((EditText) dialog.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString().trim());
            }
        });
    }

    /**
     * @param isCountry is true then it will set country code and if false then it will set IST code
     */
    private void selectCountryList(boolean isCountry) {
        final View view = getLayoutInflater().inflate(R.layout.bottom_currencylist, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(ManageBusiness.this);
        dialog.setContentView(view);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float pxFromDp = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * pxFromDp + 0.5f),
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        RecyclerView countryCodeList = dialog.findViewById(R.id.rv_item);
        // Picking in country mode goes through setCountry, which also replaces the time zone, ISD
        // code and currency; ISD mode changes only the calling code.
        final CountryCodeListAdapter adapter = new CountryCodeListAdapter(this, countryInfos, countryCode -> {
            CountryInfo countryInfo = countryCode;

            if (isCountry)
                setCountry(countryInfo);
            else
                setIST(countryInfo);
            dialog.dismiss();
        });

        // The flag is set after construction but before the adapter is attached with setAdapter
        // below.
        adapter.isIST = !isCountry;
        dialog.setOnDismissListener(dialog1 -> hideKeyboard(ManageBusiness.this));

        view.findViewById(R.id.et_search).requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        countryCodeList.setLayoutManager(new GridLayoutManager(this, 1));
        countryCodeList.setItemAnimator(new DefaultItemAnimator());
        countryCodeList.setAdapter(adapter);

        dialog.findViewById(R.id.iv_remove).setOnClickListener(v -> dialog.dismiss());

        ((EditText) dialog.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString().trim());
            }
        });
    }

    /**
     * Called from onCreate in edit mode and on each tap of the settings row, so that the rows and
     * the arrow icon match moreVisible.
     */
    private void checkVisibility() {
        if (moreVisible) {
            findViewById(R.id.ll_ist).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_phone_number).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_down_arrow)).setImageResource(R.drawable.ic_up_arrow);
        } else {
            findViewById(R.id.ll_ist).setVisibility(View.GONE);
            findViewById(R.id.ll_phone_number).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_down_arrow)).setImageResource(R.drawable.ic_down_arrow);
        }
    }

    /**
     * A country without an ISD code leaves ISTCode and the label unchanged.
     */
    public void setIST(CountryInfo countryInfo) {
        if (countryInfo != null && countryInfo.getDefaultIsdCode() != null && !countryInfo.getDefaultIsdCode().isEmpty()) {
            ISTCode = countryInfo.getDefaultIsdCode();
            ((TextView) findViewById(R.id.tv_ist_code)).setText(countryInfo.getDefaultIsdCode());
        }
    }

    /**
     * The confirmation cannot be cancelled by tapping outside; only the two buttons close it, and
     * the view with id "no" starts the delete. Any exception from show is printed, and then no
     * dialog appears.
     */
    public void showAlert() {
        final Dialog dialog = new Dialog(Globals.global_ctx, R.style.AppCompatAlertDialogStyle);
        dialog.setContentView(R.layout.bottom_sheet_confirmation);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.no).setOnClickListener(view -> {
            dialog.dismiss();
            deleteBusiness();
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(view -> dialog.dismiss());

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs business to have been loaded in onCreate, because its id is what gets deleted.
     */
    private void deleteBusiness() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.delete_business));
        progressDialog.setMessage(getString(R.string.deleting_business));
        progressDialog.show();
        // The progress dialog reopens whenever it is dismissed while a business id is still set,
        // so it stays until clearBusinessId runs after a successful delete or the delete fails.
        progressDialog.setOnDismissListener(dialogInterface -> {
            // The check reads businessContext; clearBusinessId on success is what lets the dialog
            // close instead of reopening.
            if (businessContext.hasBusinessId())
                progressDialog.show();
        });

        businessRepo.deleteBusiness(business.getOId(), new OnWriteListener() {
            @Override
            public void onOnlineSuccess() {
                clearBusinessId();
            }

            @Override
            public void onOnlineFailure(@NonNull RepositoryException ex) {
                // On failure the server message is appended to the toast, and the progress dialog
                // closes.
                progressDialog.setOnDismissListener(null);
                // The dismiss listener is removed first, because with it still attached dismiss
                // would reopen the dialog while the business id is still set.
                progressDialog.dismiss();
                Globals.toast(getString(R.string.cant_delete_business_temp) + ex.getLocalizedMessage());
            }
        });
    }
}
