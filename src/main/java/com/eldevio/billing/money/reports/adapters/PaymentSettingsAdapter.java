/*
 * Lists payment mode labels for a settings screen, each with an icon, an action button and a
 * marker for either of two default payment slots kept in Globals. The constructor's action string
 * decides whether the button shows add or delete, except UPI / BHIM, which gets a settings icon.
 * Every button passes the label to PaymentSettingsCallback.onClicked. Tapping a row opens a dialog
 * to make the label default 1 or 2; saving writes Globals and Prefs under the current business id,
 * then calls defaultPaymentChanged. setData swaps the list and redraws every row.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.PaymentSettingsCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.pos.core.services.BusinessContext;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PaymentSettingsAdapter extends RecyclerView.Adapter<PaymentSettingsAdapter.MyViewHolder> {

    private final Context context;
    List<String> list;
    /**
     * Compared to "add" on each bind; any other value, including "Add" with a different case,
     * gives the delete icon.
     */
    String action;
    PaymentSettingsCallback callback;
    Activity activity;
    BusinessContext businessContext;

    /**
     * Assigns the new list reference, then calls notifyDataSetChanged so every visible row rebinds
     * against it.
     */
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PaymentSettingsAdapter(Context context, Activity activity, List<String> list, String action,BusinessContext businessContext, PaymentSettingsCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.action = action;
        this.activity = activity;
        this.businessContext = businessContext;
    }

    @NotNull
    @Override
    public PaymentSettingsAdapter.MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_settings_list_item, parent, false);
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
        // Icon and button are made visible first on every bind, because a recycled holder may come
        // from a Cash or card row, where the button was hidden, or from an unknown label whose
        // icon was hidden.
        holder.paymentIcon.setVisibility(View.VISIBLE);
        holder.addBtn.setVisibility(View.VISIBLE);
        // Cash, Credit Card and Debit Card hide the action button, so those modes offer no add,
        // delete or settings tap here; an unmatched label keeps its button but shows no icon.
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
                holder.addBtn.setVisibility(View.INVISIBLE);

                break;
            case "Cash":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_cash);
                holder.addBtn.setVisibility(View.INVISIBLE);

                break;
            case "Google Pay":
                holder.paymentIcon.setBackgroundResource(R.drawable.ic_google_pay);
                break;
            default:
                holder.paymentIcon.setVisibility(View.INVISIBLE);
                break;
        }

        // UPI / BHIM is checked before action, so it shows the settings icon in both the add and
        // the delete list, while still sending the same onClicked call with its label.
        if(s.equals("UPI / BHIM")) {
            holder.addBtn.setBackgroundResource(R.drawable.ic_setting);
            holder.addBtn.setOnClickListener(v -> callback.onClicked(list.get(position)));
        }
        else if (action.equals("add")) {
            holder.addBtn.setBackgroundResource(R.drawable.ic_add);
            holder.addBtn.setOnClickListener(v -> callback.onClicked(list.get(position)));
        }
        else {
            holder.addBtn.setBackgroundResource(R.drawable.ic_delete);
            holder.addBtn.setOnClickListener(v -> callback.onClicked(list.get(position)));
        }

        // Slot 1 is tested first, so if one label were held in both slots, only the default 1
        // marker would show. GONE rather than INVISIBLE lets rows without a marker take no space.
        if(Globals.defaultPayment1.equals(s)) {
            holder.defPaymentLabel.setVisibility(View.VISIBLE);
            holder.defPaymentLabel.setText(R.string.default_payment1);
        }
        else if(Globals.defaultPayment2.equals(s)) {
            holder.defPaymentLabel.setVisibility(View.VISIBLE);
            holder.defPaymentLabel.setText(R.string.default_payment2);
        }
        else {
            holder.defPaymentLabel.setVisibility(View.GONE);
        }

        // A new dialog is built on each row tap. It stays open while a refused choice shows its
        // toast and closes only once a slot is saved.
        holder.root.setOnClickListener(v -> {
            Dialog dialog = new Dialog(activity, R.style.PauseDialog);
            dialog.setContentView(R.layout.popup_select_default_payment);
            dialog.setCancelable(true);
            TextView heading = dialog.findViewById(R.id.heading);
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Globals.setHtml(heading,Globals.getStr(R.string.select_default_2_payment));
            btn1.setText(R.string.default_payment1);
            btn2.setText(R.string.default_payment2);
            dialog.show();
            btn1.setOnClickListener(v1 -> {
                // Refuses to make a label default 1 while it is default 2; for example, choosing
                // Cash for slot 1 when slot 2 is Cash only shows a toast, so this dialog never
                // puts one label in both slots.
                if(Globals.defaultPayment2.equals(s)) {
                    Toast.makeText(context, s + Globals.getStr(R.string.already_set_as) + Globals.getStr(R.string.default_payment2), Toast.LENGTH_SHORT).show();
                }
                else {
                    // Globals holds the slot value that onBindViewHolder compares against, and
                    // Prefs keeps it per business id; defaultPaymentChanged runs last, after the
                    // dialog is dismissed.
                    Globals.defaultPayment1 = s;
                    Prefs.setDefPaymentMethod1(context, s,businessContext.getBusinessId());
                    dialog.dismiss();
                    callback.defaultPaymentChanged();
                }
            });
            btn2.setOnClickListener(v1 -> {
                // Mirror of the default 1 check: a label already in slot 1 cannot also go into
                // slot 2 and only produces a toast.
                if(Globals.defaultPayment1.equals(s)) {
                    Toast.makeText(context, s + Globals.getStr(R.string.already_set_as) + Globals.getStr(R.string.default_payment1), Toast.LENGTH_SHORT).show();
                }
                else {
                    Globals.defaultPayment2 = s;
                    Prefs.setDefPaymentMethod2(context, s,businessContext.getBusinessId());
                    dialog.dismiss();
                    callback.defaultPaymentChanged();
                }
            });
        });

    }

    /**
     * Caches the row views, including the action button and default marker, so binds only set
     * icons, text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView root;
        TextView paymentName, defPaymentLabel;
        ImageView paymentIcon, addBtn;

        public MyViewHolder(@NonNull View view) {
            super(view);
            paymentName = view.findViewById(R.id.paymentName);
            defPaymentLabel = view.findViewById(R.id.defPaymentLabel);
            paymentIcon = view.findViewById(R.id.payment_icon);
            addBtn = view.findViewById(R.id.add_btn);
            root = view.findViewById(R.id.sale_item);
        }
    }

}
