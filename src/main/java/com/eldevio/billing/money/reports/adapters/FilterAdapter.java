/*
 * Binds a list of filter values to checkboxes and tracks the selected values for each filter key.
 * Each bind copies filterMap into a fresh map, ticks the box if the row's value appears in any of
 * its lists, and installs a listener. The listener adds or removes the value under typeName and
 * passes the whole map to filterCallback.onFilterSet. The copy is shallow, so the value lists are
 * the same objects filterMap holds, and edits made through the listener show up there too.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.FilterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private final Context context;
    List<String> list;
    FilterCallback filterCallback;
    HashMap<String, ArrayList<String>> filterMap;
    String typeName;
    String catType;

    public FilterAdapter(Context context, List<String> list, HashMap<String, ArrayList<String>> filterMap, String value, FilterCallback filterCallback) {
        this.context = context;
        this.list = list;
        this.filterCallback = filterCallback;
        this.filterMap = filterMap;
        this.typeName = value;
    }


    /**
     * The third argument becomes typeName and the fourth becomes catType. catType is only read
     * when typeName equals "category".
     */
    public FilterAdapter(Context context, List<String> list, HashMap<String, ArrayList<String>> filterMap, String catType, String type, FilterCallback filterCallback) {
        this.context=context;
        this.list=list;
        this.filterCallback=filterCallback;
        this.filterMap=filterMap;
        this.typeName=catType;
        this.catType=type;
    }

    @NonNull
    @Override
    public FilterAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_checkbox, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.MyViewHolder holder, final int position) {
        final HashMap<String, ArrayList<String>> map = new HashMap<>();
        final String item = list.get(position);
        // Only the text after the first colon is shown: "x:Food" shows "Food", and "a:b:c" shows
        // "b". The full string is still the value that is matched and stored.
        if (item.contains(":")) {
            holder.checkBox.setText(item.split(":", -1)[1]);
        } else {
            holder.checkBox.setText(item);
        }
        map.putAll(filterMap);
        // The box is checked if the value appears under any key, not only typeName. If the map is
        // empty the loop never runs, and the checkbox stays unchecked.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener is detached just before this, so clearing a recycled box neither keeps the
        // previous row's tick nor fires that row's listener.
        holder.checkBox.setChecked(false);
        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            ArrayList<String> list = entry.getValue();
            if (list.contains(item)) {
                holder.checkBox.setChecked(true);
                break;
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // Checking adds the item to the list under typeName, and unchecking removes one occurrence
        // of it. For the "category" key the same list is also stored under catType, so both keys
        // point at one list. Each change reports the full map.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ArrayList<String> newList = new ArrayList<>();
                // The value from map.get replaces the empty list made just above, so a list must
                // already exist under typeName.
                newList = map.get(typeName);
                newList.add(item);
                map.put(typeName, newList);
                if (typeName.equals("category")) {
                    map.put(catType, newList);
                }
                filterCallback.onFilterSet(map);
            } else {
                ArrayList<String> newList = new ArrayList<>();
                newList = map.get(typeName);
                newList.remove(item);
                map.put(typeName, newList);
                if (typeName.equals("category"))
                    map.put(catType, newList);
                filterCallback.onFilterSet(map);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_item);
        }
    }
}
