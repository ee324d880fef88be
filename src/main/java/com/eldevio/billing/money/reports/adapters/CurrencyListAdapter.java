/*
 * Shows CurrencyInfo entries sorted by name, with each row showing symbol and name. A name search
 * narrows the rows, and the tapped entry goes to the selection callback. listTotal holds every
 * entry, while list holds the rows on screen; filter rebuilds list from listTotal and refreshes
 * the view.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.SelectCallbackCurrencyInfo;
import com.eldevio.pos.core.models.CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.MyViewHolder> {

    private final Context context;
    private final SelectCallbackCurrencyInfo callback;
    /**
     * Rows currently shown. filter clears and refills this list, and getItemCount and clicks read
     * it.
     */
    public List<CurrencyInfo> list = new ArrayList<>();
    /**
     * Every entry in name order. It is never changed after the constructor.
     */
    public List<CurrencyInfo> listTotal = new ArrayList<>();

    public CurrencyListAdapter(Context context, List<CurrencyInfo> list, SelectCallbackCurrencyInfo callback) {
        this.context = context;
        this.callback = callback;


        this.list.clear();
        listTotal.clear();


        try {
            // Sorts the caller's list in place. A null name throws in compare; the catch swallows
            // it, and the list is copied in its current order.
            Collections.sort(list, new Comparator<CurrencyInfo>() {
                @Override
                public int compare(final CurrencyInfo o1, final CurrencyInfo o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });

        } catch (Exception e) {

        }
        listTotal.addAll(list);
        // Copied from listTotal as a separate list, so clearing list in filter leaves listTotal
        // intact.
        this.list.addAll(listTotal);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131624252, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Blanks both fields, so a null symbol or name never leaves text from a recycled row.
        holder.country.setText("");
        holder.countryCode.setText("");


        if (list.get(position).getSymbol() != null)
            holder.country.setText(list.get(position).getSymbol());


        if (list.get(position).getName() != null)
            holder.countryCode.setText(list.get(position).getName());


        holder.itemView.setOnClickListener(view -> {

            // Uses the position at click time, since filtering may have moved this row. -1 (no
            // position) is ignored.
            if (holder.getAdapterPosition() != -1)
                callback.onSelect(list.get(holder.getAdapterPosition()));
        });


    }

    /**
     * Case-insensitive substring match on the name, so "eur" keeps "Euro". An empty query restores
     * every entry. For a non-empty query, null entries and null names are dropped.
     */
    public void filter(String query) {
        query = query.toLowerCase();

        list.clear();
        if (query.length() == 0) {
            list.addAll(listTotal);
        } else {
            for (CurrencyInfo country : listTotal) {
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
