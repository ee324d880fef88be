/*
 * Shows one checkbox per filter option and keeps each box in step with a map from filter type to
 * the list of selected options. A box is checked when its option appears in any of the map's
 * lists. Toggling it adds the option to, or removes it from, the list under this adapter's
 * typeName, and reports the map through FilterCallback.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.FilterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportsFilterAdapter extends RecyclerView.Adapter<ReportsFilterAdapter.MyViewHolder> {
    private final Context context;
    List<String> list;
    /**
     * Maps each filter type to its selected options. The constructor replaces this initial empty
     * map with the caller's map.
     */
    HashMap<String,ArrayList<String>> filterMap=new HashMap<>();
    String typeName;
    FilterCallback filterCallback;

    public ReportsFilterAdapter(Context context, List<String> list, HashMap<String,ArrayList<String>> filterMap,String typeName, FilterCallback filterCallback) {
        this.context = context;
        this.list = list;
        this.filterCallback = filterCallback;
        this.filterMap=filterMap;
        this.typeName=typeName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_filter_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = list.get(position);
        if(!name.equals("All")) {
            // Shows the text after the first '|'. For example, "cash|Cash" shows "Cash", and an
            // option without '|' shows in full because indexOf returns -1.
            holder.checkBox.setText(name.substring(name.indexOf("|") + 1));
        }
        else{
            holder.checkBox.setText(name);
        }
        // Clears the old listener before setting the checked state, so binding a recycled row does
        // not fire the previous row's callback.
        holder.checkBox.setOnCheckedChangeListener(null);
        HashMap<String, ArrayList<String>> tempMap=new HashMap<>();
        // putAll copies only the map's entries; the option lists are the same objects, so changing
        // them below also changes the caller's filterMap.
        tempMap.putAll(filterMap);
        // When the map is empty the loop does not run and the checkbox keeps whatever state it
        // had.
        for(Map.Entry<String,ArrayList<String>> entry : tempMap.entrySet()){
           if(entry.getValue().contains(name)){
                holder.checkBox.setChecked(true);
                break;
            }
            else{
               holder.checkBox.setChecked(false);
           }
        }

        holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // The map must already hold a list under typeName, or add and remove run on
                    // null.
                    ArrayList<String> arrayList=tempMap.get(typeName);
                    arrayList.add(name);
                    tempMap.put(typeName,arrayList);
                    filterCallback.onFilterSet(tempMap);
                }else{
                    ArrayList<String> arrayList=tempMap.get(typeName);
                    // Removes one occurrence of the option; removing an option that is not in the
                    // list leaves it unchanged.
                    arrayList.remove(name);
                    tempMap.put(typeName,arrayList);
                    filterCallback.onFilterSet(tempMap);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        CheckBox checkBox;


        public MyViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.checkbox);


        }

    }
}
