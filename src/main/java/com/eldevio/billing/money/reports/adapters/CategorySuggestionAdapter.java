/*
 * Shows expense categories as chips and remembers one selected name. A chip gets the primary
 * colour when its name equals selectedCatName and the action background otherwise. Tapping a chip
 * makes its name the selection, requests a redraw of all chips, and reports the name and id to the
 * callback.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.SugCatCallback;
import com.eldevio.pos.core.models.ExpenseCategory;

import java.util.List;

public class CategorySuggestionAdapter extends RecyclerView.Adapter<CategorySuggestionAdapter.MyViewHolder> {

    Context context;
    List<ExpenseCategory> list;
    SugCatCallback callback;
    /**
     * The selection is kept by name, not id, so two categories with the same name would both be
     * highlighted.
     */
    String selectedCatName;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_suggestion, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(@NonNull CategorySuggestionAdapter.MyViewHolder holder, int position) {
        String name = list.get(position).getName();
        String catId=list.get(position).getId();
        holder.catName.setText(name);


        // A null selectedCatName matches no chip, so nothing is highlighted until the first tap.
        if(name.equals(selectedCatName) ){
            holder.catName.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
        }
        else{
            holder.catName.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bgAction)));
        }

        holder.catName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged only schedules the redraw, so the selection set right after
                // it is already in place when rows rebind. The old chip loses its highlight and
                // the tapped one gains it.
                notifyDataSetChanged();
                selectedCatName=name;
                callback.onClick(selectedCatName,catId);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Chip catName;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            catName=itemView.findViewById(R.id.suggestion_text);
        }
    }
}
