/*
 * Shows expense and income categories as coloured cards, each with the total of its entries over
 * the report's date range. Binding a row parses the range from Globals and asks ExpenseRepo for
 * every entry in that range. When the result arrives, the bind keeps only the entries whose
 * category id matches, sums them, and wires a click that opens ExpenseCategoryActivity through the
 * supplied launcher. A long click checks delete permission, confirms in a dialog, and deletes the
 * category through the expense or income method picked from Globals.expenseCategoryMap. It then
 * removes the row and notifies the callback. The holder's tag carries the bound category so that
 * late results meant for a recycled holder are dropped.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity;
import com.eldevio.billing.money.reports.interfaces.CreateCategoryCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpenseCategoryAdapter extends RecyclerView.Adapter<ExpenseCategoryAdapter.MyViewHolder> {
    private final Context context;
    /**
     * Held by reference and shrunk on delete, so removals here also change the caller's list.
     */
    List<ExpenseCategory> list;
    ExpenseRepo expenseRepo;
    BusinessContext businessContext;
    ActivityResultLauncher<Intent> activityResultLauncher;
    private final LocaleUtil localeUtil;
    PermissionsContext permissionsContext;
    int defaultcatsize;
    /**
     * Not per row: it is overwritten from expenseCategoryMap on each result, click and delete, so
     * it holds whatever category was touched last.
     */
    String type;
    CreateCategoryCallback createCategoryCallback;
    /**
     * Recomputed at every bind; the async callbacks never read them, so a later bind changing them
     * does not affect earlier queries.
     */
    Date fromdate, todate;

    /**
     * The type argument is not kept; the type field is filled later from
     * Globals.expenseCategoryMap.
     */
    public ExpenseCategoryAdapter(Context context, List<ExpenseCategory> list, String type, ExpenseRepo expenseRepo, BusinessContext businessContext, ActivityResultLauncher<Intent> activityResultLauncher, LocaleUtil localeUtil, int defaultcatsize, PermissionsContext permissionsContext, CreateCategoryCallback createCategoryCallback) {
        this.context = context;
        this.list = list;
        this.expenseRepo = expenseRepo;
        this.businessContext = businessContext;
        this.activityResultLauncher = activityResultLauncher;
        this.localeUtil = localeUtil;
        this.defaultcatsize = defaultcatsize;
        this.createCategoryCallback = createCategoryCallback;
        this.permissionsContext = permissionsContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_staff holds both a category card and an add-category section; the bind decides
        // which one shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @RequiresApi
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Set explicitly on every bind so a recycled view never keeps the add-category section
        // visible.
        holder.categoryItem.setVisibility(View.VISIBLE);
        holder.addCategory.setVisibility(View.GONE);

        holder.item_name.setText(list.get(position).getName());

        // The label is the category's type looked up by id in the shared map, not read from the
        // category itself.
        holder.item_type.setText(Globals.expenseCategoryMap.get(list.get(position).getId()));
        // The stored colour key is turned into a parseable colour string. The contrast colour is
        // derived from that same colour so the three texts stay readable on the card.
        holder.imageView.setBackgroundColor(Color.parseColor(Globals.getColorId(list.get(position).getColor())));
        int contrastColor = Globals.getContrastColor(Color.parseColor(Globals.getColorId(list.get(position).getColor())));
        holder.item_name.setTextColor(contrastColor);
        holder.item_cost.setTextColor(contrastColor);
        holder.item_type.setTextColor(contrastColor);

        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onLongClick(View view) {
                // Permission is checked at press time with the signed-in user's uid;
                // getCurrentUser() is dereferenced directly, so a user must be signed in.
                if (permissionsContext.canDeleteExpense(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    Dialog dialog = new Dialog(context, R.style.ThemeOverlay_App_Dialog);
                    dialog.setContentView(R.layout.layout_dialog);
                    dialog.setCancelable(true);

                    TextView txtTitle = dialog.findViewById(R.id.dialog_content);
                    Button btn_sure = dialog.findViewById(R.id.dialog_btn_sure);
                    Button btn_cancel = dialog.findViewById(R.id.dialog_btn_cancel);

                    Globals.setHtml(txtTitle,context.getString(R.string.sure_delete_category));
                    btn_sure.setText(Globals.global_ctx.getString(R.string.yup));
                    btn_cancel.setText(Globals.global_ctx.getString(R.string.cancel));


                    btn_sure.setOnClickListener(view1 -> {
                        // Only a type exactly equal to "expense" goes to deleteExpenseCategory;
                        // every other value goes to deleteIncomeCategory.
                        type = Globals.expenseCategoryMap.get(list.get(position).getId());

                        if (type.equals("expense")) {
                            expenseRepo.deleteExpenseCategory(businessContext.getBusinessId(), list.get(position).getId());
                        } else {
                            expenseRepo.deleteIncomeCategory(businessContext.getBusinessId(), list.get(position).getId());
                        }

                        dialog.dismiss();
                        // position is the one captured at bind. notifyDataSetChanged rebinds every
                        // row, so the rows that remain get fresh positions for their own
                        // listeners.
                        list.remove(position);
                        notifyDataSetChanged();
                        createCategoryCallback.onDelete();
                        Globals.datachanged=true;
                    });


                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    Toast.makeText(context, R.string.no_permission_category, Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            }
        });

        // The range strings are dd-MM-yyyy. If either fails to parse, both ends become the current
        // instant, which leaves a range of zero length.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        try {
            todate = df.parse(Globals.toDate);
            fromdate = df.parse(Globals.getFromDate());

        } catch (ParseException e) {
            e.printStackTrace();
            fromdate = new Date();
            todate = fromdate;
        }

        ExpenseCategory category = list.get(position);
        // The tag is set before the query starts so the callbacks can tell whether this holder
        // still shows this category.
        holder.root.setTag(category);
        List<ExpenseEntry> entries = new ArrayList<>();
        // All entries in the range are fetched for the business and filtered here on the client,
        // once per bound row.
        expenseRepo.getExpensesByDate(businessContext.getBusinessId(), fromdate, todate, new SingleObjectListener<List<ExpenseEntry>>() {
            @Override
            public void onSuccess(List<ExpenseEntry> object) {
                // Identity check: if the holder was rebound to another category before the result
                // arrived, the result is ignored rather than shown on the wrong card.
                if (holder.root.getTag() != category) {
                    return;
                }
                type = Globals.expenseCategoryMap.get(category.getId());
                entries.clear();
                for (ExpenseEntry entry : object) {
                    // Both ids are null-checked, so entries without a category, or a category
                    // without an id, contribute nothing.
                    if (category.getId() != null && entry.getCategoryId() != null && entry.getCategoryId().equals(category.getId())) {
                        entries.add(entry);
                    }
                }
                // The display drops the sign, while the signed sum is passed on as the "total" extra.
                double amt = 0;
                for (ExpenseEntry entry : entries) {
                    amt += entry.getAmount();
                }
                // For example, entries of -250.0 and -49.5 sum to -299.5; the card shows 299.5 and
                // the activity receives -299.5.
                holder.item_cost.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(Math.abs(amt)));
                // Copied into an effectively final local so the click listener can capture it.
                double finalAmt = amt;
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type is looked up again at click time, so the activity gets the
                        // map's value as it is then.
                        type = Globals.expenseCategoryMap.get(category.getId());
                        Intent intent = new Intent(context, ExpenseCategoryActivity.class);

                        intent.putExtra("name", category.getName());
                        intent.putExtra("color", category.getColor());
                        intent.putExtra("type", type);
                        intent.putExtra("catid", category.getId());
                        intent.putExtra("total", finalAmt);
                        // Launching through the supplied launcher lets the hosting screen receive
                        // the activity's result.
                        activityResultLauncher.launch(intent);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull RepositoryException ex) {
                // The toast is always shown, but the amount and click are cleared only if the
                // holder still shows this category.
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                if (holder.root.getTag() == category) {
                    holder.item_cost.setText("");
                    holder.root.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Caches the card's views. Both the category and the add-category sections exist in every row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_name, item_cost, item_type;
        RelativeLayout imageView;
        CardView root;
        LinearLayout addCategory, categoryItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            item_name = itemView.findViewById(R.id.item_name);
            item_cost = itemView.findViewById(R.id.category_cost);
            item_type = itemView.findViewById(R.id.item_type);
            imageView = itemView.findViewById(R.id.imageView);
            addCategory = itemView.findViewById(R.id.add_category);
            categoryItem = itemView.findViewById(R.id.category_item);
        }
    }
}
