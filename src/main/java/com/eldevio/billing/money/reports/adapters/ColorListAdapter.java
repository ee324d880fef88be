/*
 * Shows category colours as tappable cards and drives a product preview card. Each row's card
 * takes its category's colour, resolved through Globals.getColorFromCategory and getColorFromMap,
 * and the row whose OId equals catid shows a check. A tap paints the preview with that colour and
 * gives the preview's name and price text a contrasting colour. It then moves catid to the tapped
 * row, redraws the list, and reports the OId and colour string to the callback.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.ColorChangedCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.Category;

import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.MyViewHolder> {

    private final Context context;
    public List<Category> list;
    CardView preview;
    int pos;
    boolean newproduct;
    TextView preview_code, preview_name, preview_price;
    ColorChangedCallback colorChangedCallback;
    /**
     * OId of the checked row. Each tap updates it, so it follows the last selection.
     */
    String catid;

    public ColorListAdapter(Context ctx, List<Category> list, CardView preview, int pos,
                            boolean newproduct, TextView preview_code,
                            TextView preview_name, TextView preview_price, String catid, ColorChangedCallback colorChangedCallback) {
        this.context=ctx;
        this.list=list;
        this.preview=preview;
        this.pos=pos;
        this.newproduct=newproduct;
        this.preview_code=preview_code;
        this.preview_name=preview_name;
        this.preview_price=preview_price;
        this.colorChangedCallback=colorChangedCallback;
        this.catid=catid;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_text, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ColorListAdapter.MyViewHolder holder, int position) {

        // Binding writes back into the shared list: an empty colour is replaced with "PINK" in the
        // Category object itself. A null colour is left unchanged.
        if(list.get(position).getColour()!=null){
            if(list.get(position).getColour().isEmpty()){
                list.get(position).setColour("PINK");
            }
        }


        // equals is called on each item's OId, so every OId must be non-null. A null catid checks
        // no row.
        if(list.get(position).getOId().equals(catid)){
            holder.img.setVisibility(View.VISIBLE);
        }else {
            holder.img.setVisibility(View.GONE);
        }

        holder.root.setCardBackgroundColor(Color.parseColor(Globals.getColorFromMap(Globals.getColorFromCategory(list.get(position)))));

        holder.root.setOnClickListener(view -> {

            preview.setBackgroundColor(Color.parseColor(Globals.getColorFromMap(Globals.getColorFromCategory(list.get(position)))));
            // Redraws every row so the check moves. The catid assignment below happens before the
            // rebind runs.
            notifyDataSetChanged();
            int color=Globals.getContrastColor(Color.parseColor(Globals.getColorFromMap(Globals.getColorFromCategory(list.get(position)))));
            // Only the price and name are tinted; preview_code keeps its colour.
            preview_price.setTextColor(color);
            preview_name.setTextColor(color);

            catid = list.get(position).getOId();
            colorChangedCallback.onChanged(list.get(position).getOId(), Globals.getColorFromMap(Globals.getColorFromCategory(list.get(position))));

        });


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView root;
        ImageView img;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.check);
            root=itemView.findViewById(R.id.frame);
        }
    }
}
