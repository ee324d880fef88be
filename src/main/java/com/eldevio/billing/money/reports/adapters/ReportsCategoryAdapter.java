/*
 * Shows the report category tiles, each with a localized name, a value (or "-" when empty) and an
 * icon. Tapping a tile opens an activity chosen from the category's English name, passing that
 * name as the "name" extra. "Payment Modes", "Top Stocks", "Purchase Items" and "Sold By" open the
 * pie chart. The four total and average sales categories open the bar graph, and every other name
 * opens CashBook. Taps do nothing until the view model's saleEntries is non-null, or while the
 * tile's value is empty or equals the currency symbol followed by "0".
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.CashBook;
import com.eldevio.billing.money.reports.activities.ReportsBarGraphActivity;
import com.eldevio.billing.money.reports.activities.ReportsPieChartActivity;
import com.eldevio.billing.money.reports.models.ReportsCategory;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportsCategoryAdapter extends RecyclerView.Adapter<ReportsCategoryAdapter.MyViewHolder> {
    Context context;
    List<ReportsCategory> list;
    ReportsViewModel viewModel;
    LocaleUtil localeUtil;

    /**
     * The list and view model are kept by reference, so later changes to viewModel.saleEntries are
     * seen when a tile is tapped.
     */
    public ReportsCategoryAdapter(Context context, ArrayList<ReportsCategory> list, ReportsViewModel viewModel, LocaleUtil localeUtil) {
        this.context = context;
        this.list = list;
        this.viewModel = viewModel;
        this.localeUtil = localeUtil;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_category_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The raw value string is kept in val and is also what the tap listener tests, so a tile
        // showing "-" still has an empty val and ignores taps.
        String val = list.get(position).getValue();
        setCategoryName(holder.cat_name, list.get(position).getName());
        holder.value.setText(val);
        holder.icon.setBackgroundResource(list.get(position).getResid());
        holder.value.setVisibility(View.VISIBLE);
        if (val.isEmpty()) {
            holder.value.setText("-");
        } else holder.value.setText(val);

        holder.root.setOnClickListener(view -> {
            if (viewModel.saleEntries != null) {
                // With "$" as the currency symbol, a value of exactly "$0" is treated as nothing
                // to report, and the tap is ignored.
                if (!val.isEmpty() && !val.equals(localeUtil.getCurrencySymbol() + "0")) {


                    // The English name is used for routing, while the TextView shows the localized
                    // label set by setCategoryName.
                    String name = list.get(position).getName();

                    if (name.equals("Payment Modes")) {
                        Intent intent = new Intent(context, ReportsPieChartActivity.class);
                        intent.putExtra("name", name);
                        context.startActivity(intent);

                    } else if (name.equals("Top Stocks")) {
                        Intent intent = new Intent(context, ReportsPieChartActivity.class);
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    } else if (name.equals("Purchase Items")) {
                        Intent intent = new Intent(context, ReportsPieChartActivity.class);
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    } else if (name.equals("Total Sales") || name.equals("Total Tax") || name.equals("Total Discount") || name.equals("Average Sales")) {
                        Intent intent = new Intent(context, ReportsBarGraphActivity.class);
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    } else if (name.equals("Sold By")) {
                        // Requires a signed-in Firebase user, since getCurrentUser is
                        // dereferenced; anonymous users get a toast and no screen opens.
                        if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                            Toast.makeText(context, R.string.login_to_use_feature, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, ReportsPieChartActivity.class);
                            intent.putExtra("name", name);
                            context.startActivity(intent);
                        }

                    } else {
                        // Reached by names such as "Total Profit", "Total Expenses(Expense +
                        // Purchase)" and "Total Other Income", which no earlier branch lists.
                        Intent intent = new Intent(context, CashBook.class);
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Maps each known English category name to its string resource, so the label follows the
     * device language. A name not listed here leaves the TextView's current text unchanged.
     */
    private void setCategoryName(TextView category_name, String name) {

        switch (name) {
            case "Total Sales":
                category_name.setText(context.getString(R.string.total_sales));
                break;
            case "Total Profit":
                category_name.setText(context.getString(R.string.total_profit));
                break;
            case "Total Expenses(Expense + Purchase)":
                category_name.setText(context.getString(R.string.total_expenses_expense_purchase));
                break;
            case "Total Discount":
                category_name.setText(context.getString(R.string.total_discount));
                break;
            case "Payment Modes":
                category_name.setText(context.getString(R.string.payment_modes));
                break;
            case "Total Other Income":
                category_name.setText(context.getString(R.string.total_other_income));
                break;
            case "Average Sales":
                category_name.setText(context.getString(R.string.average_sales));
                break;
            case "Top Stocks":
                category_name.setText(context.getString(R.string.top_stocks));
                break;

            case "Sold By":
                category_name.setText(context.getString(R.string.sold_by));
                break;
            case "Total Tax":
                category_name.setText(context.getString(R.string.total_tax));
                break;
            case "Purchase Items":
                category_name.setText(context.getString(R.string.purchase_items));
                break;
            default:
                break;

        }
    }

    /**
     * Holds the tile's views. The whole card (root) is the tap target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView cat_name, value;

        ImageView icon;

        CardView root;


        public MyViewHolder(View view) {
            super(view);
            this.cat_name = view.findViewById(R.id.category_name);
            this.icon = view.findViewById(R.id.icon);
            this.root = view.findViewById(R.id.root);

            this.value = view.findViewById(R.id.value);

        }

    }

}
