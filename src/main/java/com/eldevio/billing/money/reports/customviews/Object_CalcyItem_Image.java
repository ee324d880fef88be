/*
 * A calculator key that shows an image instead of text. It inflates object_calculator_item_image
 * into itself and applies an optional background color from styled attributes. Once setOnClick is
 * called, taps on its inner RelativeLayout or FrameLayout go to DashboardActivity's static
 * handler, which receives the tapped inner view.
 */
package com.eldevio.billing.money.reports.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.DashboardActivity;

public class Object_CalcyItem_Image extends RelativeLayout {

    private final ImageView imageView;
    private final RelativeLayout rel;
    private final FrameLayout frel;

    public Object_CalcyItem_Image(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.Object_CalcyItem_Image, 0, 0);
        // Index 0 of the styleable; a missing attribute yields 0, which skips setBGColor below.
        int color = a.getInt(0, 0);

        a.recycle();
        // inflate this
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.object_calculator_item_image, this, true);

        rel = findViewById(R.id.default_rel);
        frel = findViewById(R.id.frame_rl);
        imageView = findViewById(R.id.imageView_item_Image);

        if (color != 0) {
            setBGColor(color);
        }
    }

    // set a drawable image.
    public void setImage(int id) {
        imageView.setImageResource(id);
    }

    // set background Color value
    public void setBGColor(int color) {
        // Only the inner RelativeLayout is colored, so this view and the FrameLayout keep their
        // own backgrounds.
        rel.setBackgroundColor(color);
    }

    // set on Click Listener
    public void setOnClick() {
        rel.setOnClickListener(view -> DashboardActivity.onDialogElementClick(rel));
        frel.setOnClickListener(view -> DashboardActivity.onDialogElementClick(frel));
    }
}
