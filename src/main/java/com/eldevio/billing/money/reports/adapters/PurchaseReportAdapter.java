/*
 * Read-only list of purchases for reports. It binds the same row layout and fields as the purchase
 * list but has no click or long-press handling. Each bind fills the number and title, the
 * formatted item count, an optional note, the currency total and a draft marker from one Purchase.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.utils.LocaleUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PurchaseReportAdapter extends RecyclerView.Adapter<PurchaseReportAdapter.MyViewHolder> {

    private final Context context;
    List<Purchase> list;
    private final LocaleUtil localeUtil;

    public PurchaseReportAdapter(Context context, List<Purchase> list, LocaleUtil localeUtil) {
        this.context = context;
        this.list = list;
        this.localeUtil = localeUtil;
    }

    @NotNull
    @Override
    public PurchaseReportAdapter.MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {

        Purchase purchase = list.get(position);

        // Title is the purchase number, a " | " separator and the title; for example, 7 and
        // Supplies gives "7 | Supplies".
        holder.tvTitle.setText(purchase.getPurchaseNumber()+" | "+purchase.getTitle());

        holder.tvItemCount.setText(localeUtil.formatQty(purchase.getTotalItems())+" "+ context.getString(R.string.items));
        // isEmpty is called on the note, so it is expected to be non-null; an empty note is hidden
        // with GONE, leaving no blank space in the row.
        if(!purchase.getNote().isEmpty()) {
            holder.tvNotes.setVisibility(View.VISIBLE);
            holder.tvNotes.setText(purchase.getNote());
        }
        else
            holder.tvNotes.setVisibility(View.GONE);

        // The stored total is divided by 1000 before formatting; for example, 25650 becomes 25.65.
        holder.tvItemAmount.setText(localeUtil.getCurrencySymbol()+localeUtil.formatMoney(purchase.getTotalAmountMillis()/1000d));

        // Visibility is set in both branches, so a holder recycled from a draft row does not keep
        // the marker.
        if(purchase.getStatus().equals("draft")){
            holder.tvDraft.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvDraft.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the views of list_item_layout so each bind only sets text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView root;
        TextView tvTitle, tvItemCount, tvDraft, tvNotes, tvItemAmount;


        public MyViewHolder(@NonNull View view) {
            super(view);
            tvNotes = view.findViewById(R.id.tv_notes);
            tvTitle = view.findViewById(R.id.tv_title);
            tvItemCount = view.findViewById(R.id.tv_item_count);
            root = view.findViewById(R.id.sale_item);
            tvItemAmount = view.findViewById(R.id.tv_item_amount);
            tvDraft = view.findViewById(R.id.tv_draft);
        }
    }

}
