/*
 * Lists purchases with number, title, item count, optional note, total and a draft marker, and
 * handles opening and deleting them. A tap opens PurchaseReceiptActivity with the purchase id. A
 * long press shows a confirm dialog; its Delete button removes the purchase through PurchaseRepo
 * for the current business and Firebase user, drops it from the shown list, redraws, notifies
 * ListChangedCallback and sets Globals.datachanged. The list is held by reference, so the removal
 * also shows in the caller's list.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity;
import com.eldevio.billing.money.reports.interfaces.ListChangedCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.MyViewHolder> {

    private final Context context;
    List<Purchase> list;
    private final LocaleUtil localeUtil;
    PurchaseRepo purchaseRepo;
    BusinessContext businessContext;
    Activity activity;
    ListChangedCallback listChangedCallback;
    public PurchaseListAdapter(Context context, List<Purchase> list, PurchaseRepo purchaseRepo, BusinessContext businessContext, LocaleUtil localeUtil, Activity activity, ListChangedCallback listChangedCallback) {
        this.context = context;
        this.list = list;
        this.purchaseRepo = purchaseRepo;
        this.businessContext = businessContext;
        this.localeUtil = localeUtil;
        this.activity = activity;
        this.listChangedCallback = listChangedCallback;
    }

    @NotNull
    @Override
    public PurchaseListAdapter.MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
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
        // Joins number and title with " | "; for example, number 12 and title Stock gives "12 |
        // Stock".
        holder.tvTitle.setText(purchase.getPurchaseNumber()+" | "+purchase.getTitle());

        // Quantity text comes from LocaleUtil.formatQty, followed by a space and the localised
        // items word.
        holder.tvItemCount.setText(localeUtil.formatQty(purchase.getTotalItems())+" "+ context.getString(R.string.items));

        // isEmpty is called on the note, so it is expected to be non-null; an empty note hides the
        // view with GONE so the row shrinks.
        if(!purchase.getNote().isEmpty()) {
            holder.tvNotes.setVisibility(View.VISIBLE);
            holder.tvNotes.setText(purchase.getNote());
        }
        else
            holder.tvNotes.setVisibility(View.GONE);

        // The stored total is divided by 1000 before formatting, so a stored 25650 is shown as 25.65
        // after the currency symbol.
        holder.tvItemAmount.setText(localeUtil.getCurrencySymbol()+localeUtil.formatMoney(purchase.getTotalAmountMillis()/1000d));

        // Only the exact lowercase status "draft" shows the marker; every other status hides it,
        // which also resets recycled rows.
        if(purchase.getStatus().equals("draft")){
            holder.tvDraft.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvDraft.setVisibility(View.GONE);
        }

        holder.root.setOnClickListener(v -> {
            Intent intent=new Intent(context, PurchaseReceiptActivity.class);
            intent.putExtra("purchaseId",purchase.getId());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        // Returning true consumes the long press, so the normal click listener does not also fire
        // and open the receipt.
        holder.root.setOnLongClickListener(v -> {

            Dialog dialog = new Dialog(activity, R.style.PauseDialog);
            dialog.setContentView(R.layout.delete_shift_dialog);
            dialog.setCancelable(true);
            TextView heading = dialog.findViewById(R.id.shift_heading);
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Globals.setHtml(heading, context.getString(R.string.are_you_sure_wish_to_delete));
            btn1.setText(Globals.global_ctx.getString(R.string.delete));
            btn2.setText(Globals.global_ctx.getString(R.string.cancel));

            // Steps run in this order: repository delete using list.get(position), dialog dismiss,
            // local removal, full redraw, owner callback, then the global flag. The position used
            // is the one captured when this row was bound.
            btn1.setOnClickListener(v1 -> {
                purchaseRepo.deletePurchase(businessContext.getBusinessId(),list.get(position), FirebaseAuth.getInstance().getCurrentUser().getUid());
                dialog.dismiss();
                list.remove(position);
                notifyDataSetChanged();
                listChangedCallback.callback();
                Globals.datachanged = true;
            });
            // Cancel only closes the dialog; the repository and the list stay untouched.
            btn2.setOnClickListener(v1 -> {
                dialog.dismiss();
            });

            dialog.show();
            return true;
        });

    }

    /**
     * Holds the card and text views of list_item_layout, looked up once per inflated row.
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
