/*
 * A calculator key that inflates one of two layouts into itself and applies text, text color and
 * background color read from styled attributes. It routes taps on its inner RelativeLayout and
 * FrameLayout to a static handler in DashboardActivity or PreSalesActivity. The child views are
 * looked up once after inflation, so both layouts must contain default_rel, frame_rl and
 * TextView_item_text. The constructor wires no clicks; a caller chooses setOnClick or
 * setOnClickPreSales.
 */
package com.eldevio.billing.money.reports.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PreSalesActivity;
import com.eldevio.billing.money.reports.utils.Globals;

public class Object_CalcyItem extends RelativeLayout {

    private final TextView textView;
    private final RelativeLayout rel;
    private final FrameLayout frel;

    public Object_CalcyItem(Context context, boolean alt, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.Object_CalcyItem, 0, 0);
        // Attributes are read by styleable index. getInt returns 0 when an attribute is absent,
        // and the checks below treat 0 as unset, so an explicit 0 color is ignored.
        String text = a.getString(3);
        int textColor = a.getInt(4, 0);
        int color = a.getInt(0, 0);

        a.recycle();
        // Inflate view
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When alt is true this inflates object_calculator_item; when false it inflates the _alt
        // layout.
        if(alt){
            inflater.inflate(R.layout.object_calculator_item, this, true);
        } else {
            inflater.inflate(R.layout.object_calculator_item_alt, this, true);
        }

        rel = findViewById(R.id.default_rel);
        frel = findViewById(R.id.frame_rl);
        textView = findViewById(R.id.TextView_item_text);

        // set attribute
        setText(text);

        if (textColor != 0) {
            setTextColor(textColor);
        }

        if (color != 0) {
            setBGColor(color);
        }
    }

    // set text value
    public void setText(String text) {
        textView.setText(text);
    }

    // set text Color value
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    // set background Color value
    public void setBGColor(int color) {
        // The color goes on the inner RelativeLayout, not on this view or the FrameLayout.
        rel.setBackgroundColor(color);
    }

    // set on Click Listener
    public void setOnClick() {
        // Each handler receives the tapped inner view itself rather than this item.
        rel.setOnClickListener(view -> DashboardActivity.onDialogElementClick(rel));
        frel.setOnClickListener(view -> DashboardActivity.onDialogElementClick(frel));
    }

    // set on Click Listener for sales
    public void setOnClickPreSales() {
        rel.setOnClickListener(view -> PreSalesActivity.onDialogElementClick(rel));
        frel.setOnClickListener(view -> PreSalesActivity.onDialogElementClick(frel));
    }

    // set an Long Click Listener
    public void setLongClickListener(OnLongClickListener listener) {
        rel.setOnLongClickListener(listener);
    }

    // set textView size
    public void setTextSize(int size) {
        // Size is in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void textChangeListener(){
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every text change, so the size is recomputed as the shown value grows or
                // shrinks.
                Globals.adjustTextSize(textView, 25, 25, 16, 15);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
