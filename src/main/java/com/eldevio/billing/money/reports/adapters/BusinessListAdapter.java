/*
 * Lists the businesses a user can access as cards. Each card shows the name, role, a "Since" date
 * and an image, and the card whose OId matches the id given at construction is highlighted. addAll
 * replaces the whole list and redraws it. A tap on a card passes that business's OId to the
 * callback.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.BusinessSelectCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.UserBusinessAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter. addAll clears it and copies the caller's items in, so later changes to
     * the caller's list are not seen.
     */
    List<UserBusinessAccess> list = new ArrayList<>();
    private final BusinessSelectCallback callback;
    /**
     * Compared case-insensitively with each item's OId. A null value highlights no card.
     */
    private String businessId;
    public BusinessListAdapter(Context context, String businessId, BusinessSelectCallback callback) {
        this.context=context;
        this.callback=callback;
        this.businessId=businessId;
    }


    public void addAll(List<UserBusinessAccess> userBusinessAccessList){
        list.clear();
        list.addAll(userBusinessAccessList);
        // Redraws every row, since any part of the content may have changed.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_card, parent, false);
        return new MyViewHolder(itemView);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.title.setText(list.get(position).getName());
        holder.sub.setText(list.get(position).getRole());

        // The creation timestamp is shown in dd-MM-yyyy form with English formatting. A missing
        // timestamp clears the text, which matters because holders are reused and could otherwise
        // keep another row's date.
        if (list.get(position).getCAt()!=null){
            holder.since.setText("Since "+new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(list.get(position).getCAt().toDate()));
        }else {
            holder.since.setText("");
        }

        // A non-empty type string is passed as the image source. Otherwise a placeholder drawable
        // is loaded, so a recycled holder does not keep the previous image.
        if (list.get(position).getType()!=null && !list.get(position).getType().isEmpty()) {
            Globals.loadImage(context, list.get(position).getType(), holder.img);
        }else {
            Globals.loadImageRes(context, R.drawable.dummy_square, holder.img);
        }

        // Both branches set the card colour and all three text colours, so a recycled card never
        // keeps a highlight from an earlier row.
        if (businessId!=null && (businessId.equalsIgnoreCase(list.get(position).getOId()))){
            holder.root.setCardBackgroundColor(Globals.getColor(context,R.color.colorPrimary));
            holder.title.setTextColor(Globals.getColor(context,R.color.white));
            holder.sub.setTextColor(Globals.getColor(context,R.color.white));
            holder.since.setTextColor(Globals.getColor(context,R.color.white));
        }else {
            holder.root.setCardBackgroundColor(Globals.getColor(context,R.color.white));
            holder.title.setTextColor(Globals.getColor(context,R.color.colorOnPrimaryContainer));
            holder.sub.setTextColor(Globals.getColor(context,R.color.colorOnPrimaryFixedVariant));
            holder.since.setTextColor(Globals.getColor(context,R.color.colorOnPrimaryBackground));
        }

        // Reads the position at click time through getAdapterPosition, not the bound position. A
        // tap after rows have shifted therefore picks the row now shown.
        holder.itemView.setOnClickListener(
                view -> callback.onSelectBusiness(list.get(holder.getAdapterPosition()).getOId()));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title,since,sub;
        ImageView img;
        CardView root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.frame);
            title = itemView.findViewById(R.id.title);
            sub = itemView.findViewById(R.id.subtitle);
            since = itemView.findViewById(R.id.since);
            img = itemView.findViewById(R.id.biz_pic);

        }
    }
}
