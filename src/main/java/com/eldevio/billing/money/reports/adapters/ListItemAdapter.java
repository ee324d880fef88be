/*
 * Lists expense and income entries, each showing a note, author, category, an amount in the
 * matching column and a colour bar. The bar colour is looked up asynchronously. Bind asks
 * expenseRepo for the business's custom categories of the entry's type, appends them after a fixed
 * set of defaults, and paints the colour of the first category whose id matches. A long press
 * opens a delete confirmation if permissionsContext allows the current user to delete expenses.
 * Confirming deletes the entry through expenseRepo, drops it from the list and notifies
 * listChangedCallback.
 */
package com.eldevio.billing.money.reports.adapters;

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
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.MyViewHolder> {

    private final Context context;
    List<ExpenseEntry> list;
    ExpenseRepo expenseRepo;
    BusinessContext businessContext;
    private final LocaleUtil localeUtil;
    Activity activity;
    ListChangedCallback listChangedCallback;
    PermissionsContext permissionsContext;

    public ListItemAdapter(Context context, List<ExpenseEntry> list, ExpenseRepo expenseRepo, BusinessContext businessContext, LocaleUtil localeUtil, Activity activity, ListChangedCallback listChangedCallback, PermissionsContext permissionsContext) {
        this.context = context;
        this.list = list;
        this.expenseRepo = expenseRepo;
        this.businessContext = businessContext;
        this.localeUtil = localeUtil;
        this.activity = activity;
        this.listChangedCallback = listChangedCallback;
        this.permissionsContext = permissionsContext;
    }

    @NonNull
    @Override
    public ListItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_item, parent, false);
        return new ListItemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListItemAdapter.MyViewHolder holder, final int position) {
        // getNote must not return null. An empty note hides the note view.
        if (list.get(position).getNote().equals("")) {
            holder.item_note.setVisibility(View.GONE);
        } else {
            holder.item_note.setVisibility(View.VISIBLE);
            holder.item_note.setText(list.get(position).getNote());
        }

        // A null or empty author name hides the line. Otherwise it reads "By " followed by the
        // name.
        if (list.get(position).getCreatedByName() != null) {
            if (list.get(position).getCreatedByName().equals("")) {
                holder.by_name.setVisibility(View.GONE);
            } else {
                holder.by_name.setVisibility(View.VISIBLE);
                holder.by_name.setText("By " + list.get(position).getCreatedByName());
            }
        } else {
            holder.by_name.setVisibility(View.GONE);

        }
        holder.item_category.setText(list.get(position).getCategoryName());
        // Both columns are reset to a zero amount first, so only the column for the entry's type
        // shows a value.
        holder.item_expense.setText(localeUtil.getCurrencySymbol() + "0");
        holder.item_income.setText(localeUtil.getCurrencySymbol() + "0");
        if (list.get(position).getType().equals("expense")) {
            // Expense amounts are shown as absolute values: an amount of -250 or 250 both put
            // formatMoney(250) after the currency symbol in the expense column.
            holder.item_expense.setText(localeUtil.getCurrencySymbol() + "" + localeUtil.formatMoney(Math.abs(list.get(position).getAmount())));
            final ExpenseEntry entry = list.get(position);
            // Cleared before the lookup, so a recycled row shows no stale colour until the
            // callback paints the right one.
            holder.item_color.setBackgroundColor(Color.TRANSPARENT);
            expenseRepo.getCustomExpenseCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
                @Override
                public void onSuccess(List<ExpenseCategory> categories) {
                    // The callback can arrive after the holder was rebound or the list changed.
                    // Painting is skipped unless the holder still has a valid position holding
                    // this same entry object.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION || current >= list.size() || list.get(current) != entry) {
                        return;
                    }
                    List<ExpenseCategory> localisedCategory = new ArrayList<>();
                    localisedCategory.addAll(getDefaultExpenseCategories());
                    localisedCategory.addAll(categories);
                    // Defaults come first, so if a custom category reuses a default id, the
                    // default's colour is the one painted.
                    for (ExpenseCategory category : localisedCategory) {
                        if (category.getId().equals(entry.getCategoryId())) {
                            holder.item_color.setBackgroundColor(Color.parseColor(Globals.getColorId(category.getColor())));
                            break;
                        }
                    }
                }

                // On failure the colour bar stays cleared.
                @Override
                public void onFailure(@NonNull RepositoryException e) {

                }
            });

        } else {
            holder.item_income.setText(localeUtil.getCurrencySymbol() + "" + localeUtil.formatMoney(list.get(position).getAmount()));
            expenseRepo.getCustomIncomeCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
                @Override
                public void onSuccess(List<ExpenseCategory> categories) {
                    List<ExpenseCategory> localisedCategory = new ArrayList<>();
                    localisedCategory.addAll(getDefaultIncomeCategories());
                    localisedCategory.addAll(categories);
                    for (ExpenseCategory category : localisedCategory) {
                        // This branch reads list.get(position) when the callback runs, using the
                        // position captured at bind.
                        if (category.getId().equals(list.get(position).getCategoryId())) {
                            holder.item_color.setBackgroundColor(Color.parseColor(Globals.getColorId(category.getColor())));
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull RepositoryException e) {

                }
            });
        }

        holder.root.setOnLongClickListener(view -> {

            // The check reads the current Firebase user's uid, so a signed-in user is needed when
            // the long press happens.
            if (permissionsContext.canDeleteExpense(businessContext.getBusinessId(), FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                final Dialog dialog = new Dialog(activity, R.style.CustomThemeForDialog);
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);

                TextView dialog_text = dialog.findViewById(R.id.dialog_text);
                Button yes = dialog.findViewById(R.id.dialog_yes);
                Button no = dialog.findViewById(R.id.dialog_no);
                Globals.setHtml(dialog_text, context.getString(R.string.delete_entry_confirmation_dialog));

                yes.setText(Globals.global_ctx.getString(R.string.dialog_btn_yes));
                no.setText(Globals.global_ctx.getString(R.string.dialog_btn_no));

                yes.setOnClickListener(view12 -> {
                    // The entry is read for deletion before it is removed from the list. Both
                    // steps use the position captured at bind time.
                    expenseRepo.deleteExpense(businessContext.getBusinessId(), list.get(position));

                    dialog.dismiss();
                    list.remove(position);
                    notifyDataSetChanged();
                    listChangedCallback.callback();
                    Globals.datachanged = true;
                });
                no.setOnClickListener(v -> dialog.dismiss());


                // Show Dialog
                dialog.show();
            } else {
                Toast.makeText(activity, R.string.permission_deny_message, Toast.LENGTH_SHORT).show();
            }

            // Returning true consumes the long press, so no regular click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each category is built as name, id and colour name. The id is matched against an entry's
     * category id, and the colour name goes through Globals.getColorId and then Color.parseColor.
     */
    public List<ExpenseCategory> getDefaultIncomeCategories() {
        List<ExpenseCategory> categories = new ArrayList<>();
        categories.add(new ExpenseCategory("Default", "default_income", "green"));
        categories.add(new ExpenseCategory("Profit", "profit", "amber"));
        categories.add(new ExpenseCategory("Salary", "incomesalary", "blue"));
        categories.add(new ExpenseCategory("Rental", "rental", "brown"));
        categories.add(new ExpenseCategory("Refund", "refund", "cyan"));
        categories.add(new ExpenseCategory("Lottery", "lottery", "deeppurple"));
        categories.add(new ExpenseCategory("Interest", "incomeinterest", "indigo"));
        categories.add(new ExpenseCategory("Comission", "comission", "lightblue"));
        return categories;
    }

    /**
     * Built fresh on every call, once per expense bind, and searched only for entries whose type
     * is "expense".
     */
    public List<ExpenseCategory> getDefaultExpenseCategories() {
        List<ExpenseCategory> categories = new ArrayList<>();
        categories.add(new ExpenseCategory("Default", "default_expense", "red"));
        categories.add(new ExpenseCategory("Fuel", "fuel", "blue"));
        categories.add(new ExpenseCategory("Food", "food", "bluegrey"));
        categories.add(new ExpenseCategory("Bill", "bill", "brown"));
        categories.add(new ExpenseCategory("Salary", "salary", "deeppurple"));
        categories.add(new ExpenseCategory("Rent", "rent", "green"));
        categories.add(new ExpenseCategory("Repairs", "repairs", "grey"));
        categories.add(new ExpenseCategory("Advertising", "advertising", "lightblue"));
        categories.add(new ExpenseCategory("Interest", "expenseinterest", "lime"));
        return categories;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_income, item_expense, item_note, item_category, by_name;
        ImageView item_color;
        CardView root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_income = itemView.findViewById(R.id.item_income);
            item_expense = itemView.findViewById(R.id.item_expense);
            item_note = itemView.findViewById(R.id.item_note);
            item_color = itemView.findViewById(R.id.item_color);
            item_category = itemView.findViewById(R.id.item_category);
            by_name = itemView.findViewById(R.id.by_name);
            root = itemView.findViewById(R.id.item_root);
        }
    }
}
