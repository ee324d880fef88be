/*
 * Shows the business's purchases for the date range held in Globals, either as a list grouped by
 * day in the RecyclerView or through a child grid fragment, with a total amount, a text or amount
 * search, and member and status filters. getPurchases is the one refresh path: it passes the
 * search key and filter map to the grid fragment, asks PurchaseViewModel to load purchases between
 * the parsed dates, and on each emitted list groups purchases by day, runs each day through
 * filterList, sums the totals and installs a new DateAdapter_PurchaseList. Changes to the search
 * key, purchase changes, view toggles, filter dialog choices and the adapter's callback all call
 * getPurchases. catFilterMap is shared state: isOfMember and isOfStatus read it, and the filter
 * dialog replaces its contents in place.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.AddPurchaseActivity;
import com.eldevio.billing.money.reports.adapters.DateAdapter_PurchaseList;
import com.eldevio.billing.money.reports.adapters.FilterAdapter;
import com.eldevio.billing.money.reports.databinding.FragmentTabbarPurchaseBinding;
import com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.viewmodels.ExpenseViewModel;
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.BusinessUser;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@AndroidEntryPoint
public class Tabbar_Purchase extends Hilt_Tabbar_Purchase {
    /**
     * Set in onCreateView; every later view access goes through it.
     */
    FragmentTabbarPurchaseBinding binding;

    @Inject
    BusinessContext businessContext;
    @Inject
    PurchaseRepo purchaseRepo;
    @Inject
    StaffRepo staffRepo;
    @Inject
    BusinessRepo businessRepo;
    @Inject
    LocaleUtil localeUtil;
    @Inject
    PermissionsContext permissionsContext;
    @Inject
    BusinessUserRepo businessUserRepo;

    /**
     * Parses the Globals from and to dates, which are kept as day-month-year text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Formats each purchase time into the day key used to group the list; year-month-day text
     * keeps one key per calendar day.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Search text taken from ExpenseViewModel.key; an empty value means no search, so filterList
     * applies only the member and status filters.
     */
    String key = "";
    /**
     * Holds exactly the keys "members" and "status", each mapped to the selected values.
     * isOfMember and isOfStatus call size() on these lists, so both keys must be present before
     * the first getPurchases.
     */
    HashMap<String, ArrayList<String>> catFilterMap = new HashMap<>();

    /**
     * Created in onViewCreated before the first getPurchases, which calls into it straight away.
     */
    PurchaseGridViewFragment purchaseGridViewFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        binding = FragmentTabbarPurchaseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must exist before the getPurchases calls below, because getPurchases forwards the key
        // and filters to it first.
        purchaseGridViewFragment = new PurchaseGridViewFragment();

        // Added into the grid container, which stays hidden until the grid button is checked.
        getChildFragmentManager().beginTransaction().add(binding.purchaseGridFragment.getId(), purchaseGridViewFragment).commit();

        // Starts both filters empty, which isOfMember and isOfStatus treat as "match everything".
        catFilterMap.put("members", new ArrayList<>());
        catFilterMap.put("status", new ArrayList<>());

        // Stores each new search key and reloads, so the list and the grid follow the shared
        // search.
        ExpenseViewModel.key.observe(getViewLifecycleOwner(), key -> {
            this.key = key;
            getPurchases();
        });

        // Initial load with an empty key and no filters.
        getPurchases();

        view.findViewById(R.id.fab).setOnClickListener(v -> startActivity(new Intent(getContext(), AddPurchaseActivity.class)));

        // Reloads whenever PurchaseViewModel publishes a purchase change; the value passed in is
        // ignored.
        PurchaseViewModel.purchaseLiveData.observe(getViewLifecycleOwner(), key -> {
            getPurchases();
        });

        // Starting colours match the list mode, which is the visible one at first.
        binding.btnList.setBackgroundColor(Globals.getColor(getContext(), R.color.purple_500));
        binding.btnGrid.setBackgroundColor(Globals.getColor(getContext(), R.color.white));

        // Reloads on every check change, including the uncheck of the other button, then swaps
        // which of the RecyclerView and grid container is visible and highlights the checked
        // button.
        binding.toggleButton.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            getPurchases();
            if (checkedId == R.id.btnList && isChecked) {
                binding.toggleButton.setBackgroundResource(R.drawable.shape_rect_fill_gray_color100);
                binding.purchaseGridFragment.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.btnList.setBackgroundColor(Globals.getColor(getContext(), R.color.purple_500));
                binding.btnGrid.setBackgroundColor(Globals.getColor(getContext(), R.color.white));
            } else if (checkedId == R.id.btnGrid && isChecked) {
                binding.purchaseGridFragment.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.btnGrid.setBackgroundColor(Globals.getColor(getContext(), R.color.purple_500));
                binding.btnList.setBackgroundColor(Globals.getColor(getContext(), R.color.white));
            }
        });

        binding.llFilter.setOnClickListener(v -> openFilterDialogue());
    }

    /**
     * Builds a bottom sheet whose single RecyclerView shows either member or status choices.
     * Member choices load first; tapping the status or members label swaps in the matching
     * FilterAdapter. Each adapter callback copies its map into catFilterMap and reloads right
     * away, so the Save button only closes the sheet.
     */
    private void openFilterDialogue() {

        View view = getLayoutInflater().inflate(R.layout.layout_filter_dialoge, null);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(view);
        TextView status = dialog.findViewById(R.id.status);
        TextView members = dialog.findViewById(R.id.members);
        CardView cwStatus = dialog.findViewById(R.id.cw_status);
        CardView cwMembers = dialog.findViewById(R.id.cw_Members);
        TextView clear = dialog.findViewById(R.id.clear);
        RecyclerView rvFilter = dialog.findViewById(R.id.filter_recyclerView);
        rvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFilter.setItemAnimator(new DefaultItemAnimator());

        // Empty lists, not removed keys, so the filter lookups keep finding both entries.
        clear.setOnClickListener(v -> {
            catFilterMap.put("members", new ArrayList<>());
            catFilterMap.put("status", new ArrayList<>());
            getPurchases();
            cwStatus.setVisibility(View.INVISIBLE);
            cwMembers.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        });

        // Fills the sheet with member choices as soon as it opens; if the lookup fails, the list
        // stays empty until a label is tapped.
        businessUserRepo.getBusinessUserList(businessContext.getBusinessId(), new SingleObjectListener<List<BusinessUser>>() {
            @Override
            public void onSuccess(List<BusinessUser> businessUsers) {
                ArrayList<String> filterStringList = new ArrayList<>();
                // "All" comes first; isOfMember treats its selection as matching every creator.
                filterStringList.add("All");
                for (BusinessUser businessUser : businessUsers) {
                    // Entries take the form "userId:email"; isOfMember matches creator ids against
                    // this text.
                    filterStringList.add(businessUser.getId() + ":" + businessUser.getEmail() );
                }
                FilterAdapter filterAdapter = new FilterAdapter(getContext(), filterStringList, catFilterMap, "members", filter -> {
                    // Clearing and refilling keeps the same map instance that was handed to the
                    // adapters and the grid fragment, so they keep seeing the current selection.
                    catFilterMap.clear();
                    catFilterMap.putAll(filter);
                    getPurchases();

                    // The members chip on the filter bar is shown only while a member selection is
                    // in force.
                    if (catFilterMap.get("members").isEmpty()) {
                        cwMembers.setVisibility(View.INVISIBLE);
                    } else {
                        cwMembers.setVisibility(View.VISIBLE);
                    }
                });
                rvFilter.setAdapter(filterAdapter);

            }

            @Override
            public void onFailure(@NonNull RepositoryException e) {

            }
        });

        // Status choices are fixed. isOfStatus checks only whether "Draft" is present, so
        // selecting "Created" alone keeps non-draft purchases.
        status.setOnClickListener(v -> {
            ArrayList<String> filterStatusList = new ArrayList<>();
            filterStatusList.add("Draft");
            filterStatusList.add("Created");
            FilterAdapter filterAdapter = new FilterAdapter(getContext(), filterStatusList, catFilterMap, "status", filter -> {
                catFilterMap.clear();
                catFilterMap.putAll(filter);
                getPurchases();

                if (catFilterMap.get("status").isEmpty()) {
                    cwStatus.setVisibility(View.INVISIBLE);
                } else {
                    cwStatus.setVisibility(View.VISIBLE);
                }
            });
            rvFilter.setAdapter(filterAdapter);
        });
        // Fetches the members again on each tap and builds the same member adapter as the opening
        // load.
        members.setOnClickListener(v -> {
            businessUserRepo.getBusinessUserList(businessContext.getBusinessId(), new SingleObjectListener<List<BusinessUser>>() {
                @Override
                public void onSuccess(List<BusinessUser> businessUsers) {
                    ArrayList<String> filterStringList = new ArrayList<>();
                    filterStringList.add("All");
                    for (BusinessUser businessUser : businessUsers) {
                        filterStringList.add(businessUser.getId() + ":" + businessUser.getEmail() );
                    }
                    FilterAdapter filterAdapter = new FilterAdapter(getContext(), filterStringList, catFilterMap, "members", filter -> {
                        catFilterMap.clear();
                        catFilterMap.putAll(filter);
                        getPurchases();

                        if (catFilterMap.get("members").isEmpty()) {
                            cwMembers.setVisibility(View.INVISIBLE);
                        } else {
                            cwMembers.setVisibility(View.VISIBLE);
                        }
                    });
                    rvFilter.setAdapter(filterAdapter);
                }

                @Override
                public void onFailure(@NonNull RepositoryException e) {

                }
            });
        });

        View btnSave = dialog.findViewById(R.id.save);
        // Filters are already applied by the adapter callbacks, so saving only closes the sheet.
        btnSave.setOnClickListener(v -> {

            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Reloads both views. The grid gets the current ExpenseViewModel key directly, while the list
     * side requests purchases by date and rebuilds its adapter when PurchaseViewModel.purchaseList
     * emits.
     */
    public void getPurchases() {

        purchaseGridViewFragment.getPurchaseItems(businessContext, localeUtil, getContext(), getViewLifecycleOwner(), ExpenseViewModel.key.getValue(), catFilterMap);

        Date fd, td;
        try {
            // Both dates come from Globals as day-month-year text, so each parses to midnight at
            // the start of its day.
            td = dateFormat.parse(Globals.toDate);

            fd = dateFormat.parse(Globals.getFromDate());

        } catch (ParseException e) {
            // If either parse fails, both ends fall back to the current moment, even one that
            // parsed correctly.
            fd = td = new Date();
            e.printStackTrace();
        }

        if (fd == null) {
            fd = new Date();
        }
        // extend the end date to the last second of its day
        td = td != null ? new Date(td.getTime() + 86399 * 1000) : new Date();
        PurchaseViewModel.getPurchasesByDate(purchaseRepo, businessContext.getBusinessId(), fd, td);

        // Each emission rebuilds the grouping, the total and the adapter from scratch.
        PurchaseViewModel.purchaseList.observe(getViewLifecycleOwner(), list -> {

            ArrayList<String> dateList = new ArrayList<>();
            HashMap<String, ArrayList<Purchase>> listMap = new HashMap<>();
            double totalAmount = 0.0;

            // Emptiness is checked before filtering, so a search or filter that removes every
            // purchase leaves the root visible with an empty list and a zero total.
            if (list.size() == 0) {
                binding.listEmptyError.setVisibility(View.VISIBLE);
                binding.root.setVisibility(View.GONE);
            } else {
                binding.listEmptyError.setVisibility(View.GONE);
                binding.root.setVisibility(View.VISIBLE);
            }

            // Groups purchases by day key. dateList gets a key only when its first purchase is
            // seen, so days appear in the order of the loaded list.
            for (Purchase purchase : list) {
                String date = isoDateFormat.format(purchase.getPurchaseTime().toDate());
                if (listMap.containsKey(date)) {
                    ArrayList<Purchase> tempList = listMap.get(date);
                    tempList.add(purchase);
                    listMap.put(date, tempList);
                } else {
                    ArrayList<Purchase> tempList = new ArrayList<>();
                    tempList.clear();
                    tempList.add(purchase);
                    listMap.put(date, tempList);
                    dateList.add(date);
                }
            }

            // Filters each day on a copy, drops days left empty from dateList, and adds the
            // surviving purchases' milli amounts to the total. For example, 12500 and 7500 add up
            // to 20000, shown as 20.0.
            for (Map.Entry<String, ArrayList<Purchase>> element : listMap.entrySet()) {
                ArrayList<Purchase> purchaselist = new ArrayList<>();
                purchaselist.addAll(element.getValue());
                // filterList empties and refills the list it is given, so the copy keeps the
                // stored list unchanged until the put below replaces it.
                purchaselist = filterList(purchaselist, key);

                if (purchaselist.size() == 0) {
                    dateList.remove(element.getKey());
                } else {
                    for (Purchase purchase : purchaselist) {
                        totalAmount += purchase.getTotalAmountMillis();
                    }
                }

                listMap.put(element.getKey(), purchaselist);
            }
            // Totals are held in thousandths; the sign is dropped when the total is displayed.
            totalAmount = totalAmount / 1000;
            binding.tvTotalAmount.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(Math.abs(totalAmount)));
            // The adapter gets getPurchases as a callback so it can trigger a full reload.
            DateAdapter_PurchaseList dailyReportsItemAdapter = new DateAdapter_PurchaseList(getContext(), dateList, purchaseRepo, businessContext, listMap, localeUtil, getActivity(), key, this::getPurchases);
            binding.recyclerView.setAdapter(dailyReportsItemAdapter);
        });
    }

    /**
     * Applies the member and status filters, then the key, and mutates and returns the given list.
     * With an empty key only member and status apply. A numeric key keeps purchases whose absolute
     * total (millis / 1000) equals it exactly; any other key searches title, note and purchase
     * number.
     */
    private ArrayList<Purchase> filterList(ArrayList<Purchase> list, String key) {

        ArrayList<Purchase> memberfiltered = new ArrayList<>();
        for (Purchase s : list) {
            if (isOfMember(s) && isOfStatus(s)) {
                memberfiltered.add(s);
            }
        }
        // The list passed in is filled with only the purchases that pass the member and status
        // filters, so the same object is returned.
        list.clear();
        list.addAll(memberfiltered);
        memberfiltered.clear();
        if (key.isEmpty()) {
            return list;
        }
        ArrayList<Purchase> filteredList = new ArrayList<>();
        try {
            double amount = Double.parseDouble(key);
            for (Purchase sale : list) {

                // A key of "12.5" matches totals of 12500 or -12500 millis; a key of "12.50"
                // parses to the same value.
                if (Math.abs(sale.getTotalAmountMillis()) / 1000.0 == amount) {
                    filteredList.add(sale);
                }
            }
        } catch (Exception e) {
            // A key that does not parse as a number lands here. The fields are lower-cased but the
            // key is compared as given, so a key with upper-case letters cannot match them.
            for (Purchase purchase : list) {
                if (purchase.getTitle().toLowerCase().contains(key) || purchase.getNote().toLowerCase().contains(key) && !filteredList.contains(purchase) || purchase.getPurchaseNumber().toLowerCase().contains(key)) {
                    filteredList.add(purchase);
                }
            }
        }
        list.clear();
        list.addAll(filteredList);
        filteredList.clear();

        return list;
    }

    /**
     * No selection keeps everything. If "Draft" is selected, only purchases whose status is
     * "draft" pass. Any other non-empty selection keeps every non-draft purchase.
     */
    private boolean isOfStatus(Purchase s) {
        ArrayList<String> filterStatusAll = catFilterMap.get("status");
        if (filterStatusAll.size() == 0) {
            return true;
        } else {
            if (filterStatusAll.contains("Draft")) {
                return s.getStatus().equals("draft");
            } else {
                return !s.getStatus().equals("draft");
            }
        }

    }

    /**
     * No selection or "All" keeps everything. Otherwise the creator id must occur anywhere in the
     * list's joined text, so an id that is a substring of another entry also matches.
     */
    private boolean isOfMember(Purchase s) {
        ArrayList<String> filterMember = catFilterMap.get("members");
        if (filterMember.size() == 0) {
            return true;
        } else {
            // entries are "userId:email", so the creator id is searched in the joined list text
            return filterMember.contains("All") || filterMember.toString().contains(s.getCreatedByUserId());
        }
    }

}
