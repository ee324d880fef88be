/*
 * Supplies PurchaseItem name suggestions to an AutoCompleteTextView. Picking one writes its name
 * into the text field and onto the purchase item at itemPosition in a separate list. Rows come
 * from entries, which is the same list object passed to ArrayAdapter's constructor. Because of
 * that, the clear and add calls in publishResults change entries, and getCount and getView see the
 * filtered result. The filter snapshots entries into orig on its first run and matches later
 * prefixes against that snapshot.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.eldevio.pos.core.models.PurchaseItem;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends ArrayAdapter<PurchaseItem> implements Filterable {

    private Activity activity;
    /**
     * Index in list of the purchase item whose name a pick overwrites.
     */
    private int itemPosition;
    private ArrayFilter myFilter;
    private List<PurchaseItem> entries;
    private AutoCompleteTextView editText;
    /**
     * Purchase items being edited. Only the element at itemPosition is ever changed.
     */
    private List<PurchaseItem> list;
    /**
     * Full suggestion list, captured the first time filtering runs. Later filters read it, because
     * entries itself shrinks to the latest result.
     */
    private ArrayList<PurchaseItem> orig;


    public CustomAdapter(Activity activity, int id, AutoCompleteTextView editText, ArrayList<PurchaseItem> products, ArrayList<PurchaseItem> purchaseItems, int itemPosition) {
        super(activity, id, products);
        this.entries = products;
        this.activity = activity;
        this.editText = editText;
        this.list = purchaseItems;
        this.itemPosition = itemPosition;
    }

    /**
     * A null entries list reads as no suggestions instead of throwing.
     */
    public int getCount() {
        if (entries == null) {
            return 0;
        }
        return entries.size();
    }

    public PurchaseItem getItem(int position) {
        return entries.get(position);
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        // Holder kept in the view's tag, so a recycled row skips findViewById.
        ViewHolder viewHolder;

        // check the recyclable view
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_ac_name = convertView.findViewById(android.R.id.text1);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // setHeight takes pixels, so each row is 100 px tall whatever the screen density.
        viewHolder.tv_ac_name.setHeight(100);

        final PurchaseItem purchaseItem = entries.get(position);

        if (purchaseItem != null) {
            // set text
            viewHolder.tv_ac_name.setText(purchaseItem.getName());
        }

        // set on click listener
        convertView.setOnClickListener(view -> {
            editText.setText(purchaseItem.getName());
            editText.dismissDropDown();
            list.get(itemPosition).setName(purchaseItem.getName());
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_ac_name;
    }

    @Override
    public Filter getFilter() {

        // Created lazily once and reused, so orig survives between queries.
        if (myFilter == null)
            myFilter = new ArrayFilter();

        return myFilter;
    }

    public class ArrayFilter extends Filter {
        private ArrayFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Filled on the first call, before publishResults has ever replaced entries, so it
            // holds every suggestion.
            if (orig == null)
                orig = new ArrayList<>(entries);


            // An empty or null prefix returns a copy of every suggestion.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<PurchaseItem> list = new ArrayList<>(orig);
                results.values = list;
                results.count = list.size();
            } else {
                // Case-insensitive prefix match: "ri" keeps "Rice" but not "Fried rice". An item
                // with a null name throws here.
                String prefixString = prefix.toString().toLowerCase();

                final int count = orig.size();
                ArrayList<PurchaseItem> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final PurchaseItem value = orig.get(i);
                    final String valueText = value.getName().toLowerCase();

                    if (valueText.startsWith(prefixString)) {
                        newValues.add(orig.get(i));
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Empties the adapter, which is the same list as entries, before adding the matches
            // back one by one.
            clear();

            ArrayList<PurchaseItem> newValues = (ArrayList<PurchaseItem>) results.values;

            if (newValues != null) {
                for (int i = 0, l = newValues.size(); i < l; i++)
                    add(newValues.get(i));

                // No matches invalidates the data set, so the drop-down shows nothing instead of
                // stale rows.
                if (results.count > 0)
                    notifyDataSetChanged();
                else
                    notifyDataSetInvalidated();
            }
        }
    }
}
