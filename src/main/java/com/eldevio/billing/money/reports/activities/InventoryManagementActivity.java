package com.eldevio.billing.money.reports.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.Inventory_Purchase_PagerAdapter;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.viewmodels.InventoryViewModel;
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Inventory screen: items, categories and purchase items in three tabs, with one search box whose
 * text the item and purchase item tabs filter by.
 */
@AndroidEntryPoint
public class InventoryManagementActivity extends Hilt_InventoryManagementActivity {

    @Inject
    ProductRepo p;

    @Inject
    BusinessContext businessContext;

    @Inject
    LocaleUtil localeUtil;

    @Inject
    PermissionsContext permissionsContext;

    EditText etSearch;
    View clear;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_manage_inventory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search LiveData is static: a query left from an earlier visit would filter the new
        // lists while the box shows nothing.
        InventoryViewModel.searchTextLivedata.setValue("");
        PurchaseViewModel.searchTextLivedata.setValue("");

        findViewById(R.id.back).setOnClickListener(v -> finish());

        String[] tabTitles = {getString(R.string.items), getString(R.string.categories),
                getString(R.string.purchase_items)};
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new Inventory_Purchase_PagerAdapter(getSupportFragmentManager(), getLifecycle(), tabTitles.length));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();

        etSearch = findViewById(R.id.etSearch);
        clear = findViewById(R.id.clear);
        clear.setVisibility(View.INVISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The item list compares the query with lowercased names.
                String key = editable.toString().trim().toLowerCase();
                InventoryViewModel.searchTextLivedata.setValue(key);
                PurchaseViewModel.searchTextLivedata.setValue(key);
                clear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        clear.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.clearFocus();
            InventoryViewModel.cancelBtnPressed.setValue(true);
            PurchaseViewModel.cancelBtnPressed.setValue(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        });
    }
}
