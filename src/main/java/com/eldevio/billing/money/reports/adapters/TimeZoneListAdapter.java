/*
 * Builds a searchable, sorted list of time-zone strings gathered from every CountryInfo passed in,
 * and shows each as a row whose tap hands that string to a SelectCallback. listTotal holds the
 * full sorted set, while list holds the rows currently shown. filter rebuilds list from listTotal,
 * so listTotal must be filled first, which the constructor does. getItemCount, binding and clicks
 * all read list.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.SelectCallback;
import com.eldevio.pos.core.models.CountryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeZoneListAdapter extends RecyclerView.Adapter<TimeZoneListAdapter.MyViewHolder> {

    private final Context context;
    private final SelectCallback callback;
    public List<String> list = new ArrayList<>();
    public List<String> listTotal = new ArrayList<>();

    public TimeZoneListAdapter(Context context, List<CountryInfo> list, SelectCallback callback) {
        this.context = context;
        this.callback = callback;
        this.list.clear();
        listTotal.clear();

        for (CountryInfo info : list) {
            // Zones are concatenated without removing duplicates, so a zone listed under two
            // countries appears twice.
            listTotal.addAll(info.getTimezones());
        }

        // Natural String order is used, so uppercase letters sort before lowercase ones.
        Collections.sort(listTotal);
        this.list.addAll(listTotal);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_simple_vertical_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        // Clearing both texts first stops a recycled row from showing a previous item; the code
        // text stays empty in this list.
        holder.country.setText("");
        holder.countryCode.setText("");

        holder.country.setText(list.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The position is read when the row is clicked rather than captured at bind time,
                // so after filter the click still maps to the row's current item.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    callback.onSelect(list.get(holder.getAdapterPosition()));
            }
        });
    }

    public void filter(String charText) {
        // Matching is a case-insensitive substring test: "tokyo" matches "Asia/Tokyo". An empty
        // query restores the whole sorted list.
        charText = charText.toLowerCase();
        list.clear();
        if (charText.length() == 0) {
            list.addAll(listTotal);
        } else {
            for (String item : listTotal) {
                if (item.toLowerCase().contains(charText))
                    list.add(item);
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
            this.country = view.findViewById(R.id.tv_country);
            this.countryCode = view.findViewById(R.id.tv_country_code);
        }
    }
}
