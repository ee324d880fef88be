/*
 * Spinner adapter for expense categories. Each item is drawn from the category_dropdown layout
 * with the category's name and a colour swatch. getView and getDropDownView both go through
 * getCustomView. The closed view differs only in that it hides the dd image and tints the name to
 * contrast with the category colour.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.ExpenseCategory;

import java.util.ArrayList;

public class CategorySpinnerAdapter extends ArrayAdapter<ExpenseCategory> {
    private Context context;
    private ArrayList<ExpenseCategory> values;

    public CategorySpinnerAdapter(Context context, int textViewResourceId, ArrayList<ExpenseCategory> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public ExpenseCategory getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, true);
    }

    public View getCustomView(int position, ViewGroup parent, Boolean isDropDown) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between items.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_dropdown, parent, false);
        TextView name = view.findViewById(R.id.expense_name);
        ImageView color = view.findViewById(R.id.expense_color);
        if(!isDropDown) {
            ImageView img = view.findViewById(R.id.dd);
            img.setVisibility(View.GONE);
            // The stored colour goes through Globals.getColorId before parsing. Color.parseColor
            // throws IllegalArgumentException if the result is not a colour string it accepts.
            name.setTextColor(Globals.getContrastColor(
                    Color.parseColor(Globals.getColorId(values.get(position).getColor()))));
        }
        // Set value for spinner item
        color.setBackgroundColor(Color.parseColor(Globals.getColorId(values.get(position).getColor())));
        name.setText(values.get(position).getName());
        return view;
    }

}
