/*
 * Shows payment mode labels as cards, each with an icon picked by exact label match, and turns a
 * tap into a pending payment. The label list, a LiteCounterStore and a MorePaymentsCallBack come
 * in through the constructor. onBindViewHolder sets the name and icon. On click it builds a
 * SalePayment, hands it to the store with setPayment, and only then passes the label to the
 * callback, so the payment is already in the store when the callback runs.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.MorePaymentsCallBack;
import com.eldevio.pos.core.models.Sale;
import com.eldevio.pos.core.models.SalePayment;
import com.eldevio.pos.core.utils.Uid;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MorePaymentsAdapter extends RecyclerView.Adapter<MorePaymentsAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Payment mode labels shown in order; on tap, the label at the bound position also becomes the
     * SalePayment mode id.
     */
    List<String> list;
    LiteCounterStore liteCounterStore;

    MorePaymentsCallBack morePaymentsCallBack;

    public MorePaymentsAdapter(Context context, List<String> list, LiteCounterStore liteCounterStore, MorePaymentsCallBack morePaymentsCallBack) {
        this.context = context;
        this.list = list;
        this.liteCounterStore = liteCounterStore;
        this.morePaymentsCallBack = morePaymentsCallBack;
    }
    
    @NotNull
    @Override
    public MorePaymentsAdapter.MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_more_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        String s = list.get(position);
        holder.paymentName.setText(s);
        // Visibility and tint are reset on every bind because holders are recycled; without this,
        // a row that once showed the Settings tint or an unknown label's hidden icon would carry
        // that look over to the next label it binds.
        holder.paymentIcon.setVisibility(View.VISIBLE);
        holder.paymentIcon.setBackgroundTintList(null);
        // Labels match exactly and case-sensitively, so for example "cash" falls to the default
        // branch: the icon turns invisible while the name still shows.
        switch (s) {
            case "Store Credit":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_store_credit);
                break;
            case "UPI / BHIM":
                holder.paymentIcon.setBackgroundResource(R.drawable.qr);
                break;
            case "Credit Card":
            case "Debit Card":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_card);
                break;
            case "Cash":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_cash);
                break;
            case "Google Pay":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_google_pay);
                break;
            case "Settings":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_setting);
                // Settings is the only label that gets a tint, resolved from a colour resource
                // through ContextCompat against the adapter's context.
                holder.paymentIcon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bleau_blue_income )));
                break;
            default:
                holder.paymentIcon.setVisibility(View.INVISIBLE);
                break;
        }

        // The payment's amount is the total from a Sale constructed inside this listener, and Uid
        // gives each tap a fresh id, so every tap builds a new payment object before setPayment.
        holder.root.setOnClickListener(v -> {
            Sale sale = new Sale();
            SalePayment payment1 = new SalePayment();
            payment1.setModeId(list.get(position));
            payment1.setAmount(sale.state.getTotalAmount());
            payment1.setId(Uid.Companion.newId());
            liteCounterStore.setPayment(payment1);
            morePaymentsCallBack.onClicked(s);
        });
    }

    /**
     * Looks up the name, icon and clickable card once per inflated view, so each bind only sets
     * values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView root;
        TextView paymentName;
        ImageView paymentIcon;

        public MyViewHolder(@NonNull View view) {
            super(view);
            paymentName = view.findViewById(R.id.paymentName);
            paymentIcon = view.findViewById(R.id.payment_icon);
            root = view.findViewById(R.id.sale_item);
        }
    }

}
