/*
 * Shows cash-book rows in one of two modes chosen at construction. With samedate true, each row is
 * one Expense from inlist: a non-negative amount shows as income and a negative one as expense,
 * along with its tag and creator. Purchase rows with an id open PurchaseReceiptActivity when
 * tapped. Otherwise row i pairs inlist[i] and outList[i] as one period's totals, shows each
 * non-zero side, and a tap hands that row's date to the callback. Both modes show the inlist
 * timestamp through the supplied DateFormat.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity;
import com.eldevio.billing.money.reports.interfaces.CashBookCallBack;
import com.eldevio.billing.money.reports.models.Expense;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CashBookAdapter extends RecyclerView.Adapter<CashBookAdapter.MyViewHolder> {
    Context context ;

    /**
     * Scratch value overwritten on every bind. It holds only the most recently formatted time.
     */
    String time="";
    List<Expense> inlist;
    List<Expense> outList;
    LocaleUtil localeUtil;
    boolean samedate;
    DateFormat dateFormat;
    CashBookCallBack callBack;

    /**
     * Full form for the summary mode, which needs both outList and the callback.
     */
    public CashBookAdapter(Context context, List<Expense> inlist, List<Expense> outlist, LocaleUtil localeUtil,
                           boolean samedate, DateFormat dateFormat, CashBookCallBack callBack) {
        this.context=context;
        this.inlist=inlist;
        this.localeUtil=localeUtil;
        this.samedate=samedate;
        this.dateFormat=dateFormat;
        this.outList=outlist;
        this.callBack=callBack;
    }
    /**
     * Leaves outList and callBack unset, so it fits only samedate true, where neither is read.
     */
    public CashBookAdapter(Context context, List<Expense> inlist, LocaleUtil localeUtil,
                           boolean samedate, DateFormat dateFormat) {
        this.context=context;
        this.inlist=inlist;
        this.localeUtil=localeUtil;
        this.samedate=samedate;
        this.dateFormat=dateFormat;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_cashbook_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count comes from inlist alone. In summary mode outList must be at least as long,
        // because row i reads outList.get(i).
        return inlist.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if(samedate) {

            double amount=inlist.get(position).getAmount();
            // Zero counts as income, so 0.0 shows in the income view. A negative amount such as
            // -250 shows as 250 in the expense view.
            if (amount>=0) {
                holder.incomeTv.setText(localeUtil.getCurrencySymbol()+localeUtil.formatMoney(amount));
                holder.expenseTv.setVisibility(View.GONE);
                holder.incomeTv.setVisibility(View.VISIBLE);
            } else {
                holder.expenseTv.setVisibility(View.VISIBLE);
                holder.expenseTv.setText(localeUtil.getCurrencySymbol()+localeUtil.formatMoney(Math.abs(amount)));
                holder.incomeTv.setVisibility(View.GONE);
            }
            String tag = inlist.get(position).getTag();
            String name = inlist.get(position).getCreatedBy();
            // A null tag is shown as "Sale". The Purchase check below still tests the raw tag, so
            // a row with a null tag never gets a click.
            if (tag == null) {
                holder.tag.setText("Sale");
            } else {
                holder.tag.setText(inlist.get(position).getTag());
            }
            if (name == null) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText("By : "+ inlist.get(position).getCreatedBy());
            }
            // Only purchase rows with an id get a click; all other rows clear the listener because
            // holders are reused. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
            // context is not an activity.
            if(inlist.get(position).getId()!=null && "Purchase".equals(tag)) {
                holder.root.setOnClickListener(view -> {
                    Intent intent = new Intent(context, PurchaseReceiptActivity.class);
                    intent.putExtra("purchaseId", inlist.get(position).getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            } else {
                holder.root.setOnClickListener(null);
            }

        }else{
            //for all entries
            double intime=inlist.get(position).getAmount();
            double outtime=outList.get(position).getAmount();

            // A zero total hides its view instead of showing 0.
            if(intime==0)
                holder.incomeTv.setVisibility(View.GONE);
            else {
                holder.incomeTv.setVisibility(View.VISIBLE);
                holder.incomeTv.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(intime));
            }

            if(outtime==0)
                holder.expenseTv.setVisibility(View.GONE);
            else {
                holder.expenseTv.setVisibility(View.VISIBLE);
                // Out totals are negated before formatting, so a stored -300 displays as 300.
                holder.expenseTv.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney((-outtime)));
            }
            holder.tag.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);

            // The clicked row's date is passed as dd/MM/yyyy text, whatever the display dateFormat
            // is.
            holder.root.setOnClickListener(view -> {callBack.onClick(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).
                    format(inlist.get(position).getTimestamp().toDate()));});

        }

        // Runs in both modes, so every inlist entry needs a non-null timestamp.
        time = dateFormat.format(inlist.get(position).getTimestamp().toDate());
        holder.time.setText(""+time);


    }





    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView expenseTv,incomeTv,time,name,tag;
        CardView root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            expenseTv=itemView.findViewById(R.id.expense_time);
            incomeTv=itemView.findViewById(R.id.income_time);
            time=itemView.findViewById(R.id.time);
            root=itemView.findViewById(R.id.frame);
            tag=itemView.findViewById(R.id.tagTv);
            name=itemView.findViewById(R.id.name);
        }
    }

}
