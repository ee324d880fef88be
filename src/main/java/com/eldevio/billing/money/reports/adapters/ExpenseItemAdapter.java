/*
 * Lists individual expense and income entries as cards showing the note, the creator and a signed
 * amount. Expenses get a minus sign and one colour; every other type gets a plus sign and another.
 * A long click checks delete permission for the signed-in user and asks for confirmation in a
 * dialog. It then deletes the entry through ExpenseRepo, removes it from the shared list, and
 * calls ListChangedCallback. The list is held by reference, so deletions here also change the
 * caller's list.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.ListChangedCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.util.List;

public class ExpenseItemAdapter extends RecyclerView.Adapter<ExpenseItemAdapter.MyViewHolder> {
    private final Context context;
    /**
     * The caller's list, not a copy; the confirm handler removes from it directly.
     */
    List<ExpenseEntry> list;
    ExpenseRepo expenseRepo;
    BusinessContext businessContext;
    ListChangedCallback listChangedCallback;
    Activity activity;
    /**
     * Supplies the currency symbol and number formatting for every amount shown.
     */
    private final LocaleUtil localeUti;
    PermissionsContext permissionsContext;

    public ExpenseItemAdapter(Context context, List<ExpenseEntry> list, ExpenseRepo expenseRepo, BusinessContext businessContext, Activity activity, ListChangedCallback listChangedCallback, LocaleUtil localeUti, PermissionsContext permissionsContext) {
        this.context = context;
        this.list = list;
        this.expenseRepo = expenseRepo;
        this.businessContext = businessContext;
        this.activity = activity;
        this.listChangedCallback = listChangedCallback;
        this.localeUti = localeUti;
        this.permissionsContext = permissionsContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_item_details, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // An empty note or an empty creator name hides its view, so the card does not leave a
        // blank line; both are re-set on every bind for recycled holders.
        if (list.get(position).getNote().equals("")) {
            holder.item_note.setVisibility(View.GONE);
        } else {
            holder.item_note.setVisibility(View.VISIBLE);
            holder.item_note.setText(list.get(position).getNote());
        }

        if (list.get(position).getCreatedByName().equals("")) {
            holder.by_name.setVisibility(View.GONE);
        } else {
            holder.by_name.setVisibility(View.VISIBLE);
            holder.by_name.setText("By " + list.get(position).getCreatedByName());
        }


        // Only a type exactly equal to "expense" takes this branch. It shows the absolute value,
        // so a stored -49.5 and a stored 49.5 both display as minus 49.5.
        if (list.get(position).getType().equals("expense")) {
            holder.item_cost.setText("-" + localeUti.getCurrencySymbol() + localeUti.formatMoney(Math.abs(list.get(position).getAmount())));
            holder.item_cost.setTextColor(Color.parseColor("#f44336"));
        } else {
            // Every non-expense type is formatted as stored, after a plus sign.
            holder.item_cost.setText("+" + localeUti.getCurrencySymbol() + localeUti.formatMoney(list.get(position).getAmount()));
            holder.item_cost.setTextColor(Color.parseColor("#009688"));
        }


        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onLongClick(View view) {
                // The signed-in user must be non-null, since getCurrentUser() is dereferenced
                // directly; the dialog is built on the activity rather than the plain context.
                if (permissionsContext.canDeleteExpense(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    Dialog dialog = new Dialog(activity, R.style.ThemeOverlay_App_Dialog);
                    dialog.setContentView(R.layout.layout_dialog);
                    dialog.setCancelable(true);

                    TextView txtTitle = dialog.findViewById(R.id.dialog_content);
                    Button btn_sure = dialog.findViewById(R.id.dialog_btn_sure);
                    Button btn_cancel = dialog.findViewById(R.id.dialog_btn_cancel);

                    Globals.setHtml(txtTitle,context.getString(R.string.sure_delete_entry));
                    btn_sure.setText(Globals.global_ctx.getString(R.string.yup));
                    btn_cancel.setText(Globals.global_ctx.getString(R.string.cancel));


                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Deletes the entry at the bind-time position, then removes that same
                            // index locally, so the two stay in step only while positions have not
                            // shifted.
                            expenseRepo.deleteExpense(businessContext.getBusinessId(), list.get(position));
                            dialog.dismiss();
                            list.remove(position);
                            // A full refresh rebinds every row, so the remaining long-click
                            // listeners capture updated positions.
                            notifyDataSetChanged();
                            // Called after the local list has changed, so the host sees the list
                            // without the deleted entry.
                            listChangedCallback.callback();
                        }
                    });

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    Toast.makeText(activity, R.string.no_permission, Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press whether or not the dialog opened.
                return true;
            }
        });


    }

    /**
     * Caches the card's views; item_color is looked up here, but the bind does not set it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_note, item_cost,by_name;
        ImageView item_color;
        CardView root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_cost = itemView.findViewById(R.id.item_cost);
            item_note = itemView.findViewById(R.id.item_note);
            item_color = itemView.findViewById(R.id.item_color);
            by_name = itemView.findViewById(R.id.by_name);
            root = itemView.findViewById(R.id.root);

        }
    }
}
