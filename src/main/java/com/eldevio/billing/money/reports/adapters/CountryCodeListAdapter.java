/*
 * Shows CountryInfo entries sorted by name, lets the user narrow them with a name search, and
 * passes the tapped entry to the selection callback. The constructor copies the sorted input into
 * two lists. listTotal keeps every entry, and list holds the rows currently shown. filter rebuilds
 * list from listTotal and refreshes the view. Binding, clicks and getItemCount all read list, so
 * they always follow the latest query.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.SelectCallbackCountryInfo;
import com.eldevio.pos.core.models.CountryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryCodeListAdapter extends RecyclerView.Adapter<CountryCodeListAdapter.MyViewHolder> {

    private final Context context;
    private final SelectCallbackCountryInfo callback;
    /**
     * Rows currently shown. filter clears and refills this same list object rather than replacing
     * it.
     */
    public List<CountryInfo> list = new ArrayList<>();
    /**
     * Every entry given to the constructor, in name order. filter always rebuilds list from this,
     * so a narrower query can widen again.
     */
    public List<CountryInfo> listTotal = new ArrayList<>();
    /**
     * When true, each row shows the ISD code in the first text view and the name in the second,
     * instead of name and country code. The constructor never sets it, so it has to be set before
     * rows bind.
     */
    public boolean isIST = false;

    public CountryCodeListAdapter(Context context, List<CountryInfo> list, SelectCallbackCountryInfo callback) {
        this.context = context;
        this.callback = callback;


        try {

            // Sorts the caller's list in place. A null name throws inside compare; the empty catch
            // swallows that, and the entries are then copied in whatever order the list is in.
            Collections.sort(list, new Comparator<CountryInfo>() {
                @Override
                public int compare(final CountryInfo o1, final CountryInfo o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });

        } catch (Exception e) {

        }
        // Clearing first keeps both lists equal to the sorted input.
        this.list.clear();
        listTotal.clear();

        listTotal.addAll(list);
        this.list.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131624252, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Blanks both fields first, so a recycled view with a null value never keeps text from an
        // earlier row.
        holder.country.setText("");
        holder.countryCode.setText("");

        if (!isIST) {
            if (list.get(position).getName() != null)
                holder.country.setText(list.get(position).getName());

            if (list.get(position).getCountryCode() != null)
                holder.countryCode.setText(list.get(position).getCountryCode());
        } else {
            if (list.get(position).getDefaultIsdCode() != null)
                holder.country.setText(list.get(position).getDefaultIsdCode());

            if (list.get(position).getName() != null)
                holder.countryCode.setText(list.get(position).getName());
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the position at click time rather than the bound position, because
                // filtering can move the row. -1 means the holder has no position, and the click
                // is ignored.
                if (holder.getAdapterPosition() != -1)
                    callback.onSelect(list.get(holder.getAdapterPosition()));
            }
        });


    }

    /**
     * Case-insensitive substring match on the name, so "ind" keeps both "India" and "Indonesia".
     * An empty query restores every entry. For a non-empty query, null entries and null names are
     * skipped.
     */
    public void filter(String query) {
        query = query.toLowerCase();

        list.clear();
        if (query.length() == 0) {
            list.addAll(listTotal);
        } else {
            for (CountryInfo country : listTotal) {
                if (country != null && country.getName() != null && country.getName().toLowerCase().contains(query)) {
                    list.add(country);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView country;
        TextView countryCode;

        public MyViewHolder(View view) {
            super(view);

            country = view.findViewById(R.id.country);
            countryCode = view.findViewById(R.id.country_code);
        }
    }
}
