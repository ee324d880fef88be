package com.eldevio.billing.money.reports.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

/**
 * GridLayout that can measure to its full content height and attaches the stored click listeners
 * to items added through addView(View).
 */
public class ExpandableHeightGridLayout extends GridLayout {

    boolean expanded = false;
    private OnClickListener clickListener = null;
    private OnLongClickListener longClickListener = null;

    public ExpandableHeightGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set this GridLayout to be expandable
     *
     * @param expanded Is the box expanded
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            // AT_MOST with the largest possible size lets the grid measure all its rows instead of
            // being clipped to the parent's height hint.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // This pins the view to the measured height, so layout params must already exist (the
            // view must have a parent).
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Returns a view only for a RelativeLayout whose first child is a RelativeLayout; any other
     * child gets no listeners.
     */
    private RelativeLayout getClickElement(View child) {

        if (child instanceof RelativeLayout) {
            // Get the clickable part from this component view
            child = ((RelativeLayout) child).getChildAt(0);

            if (child instanceof RelativeLayout) {
                return (RelativeLayout) child;
            }
        }

        return null;
    }

    @Override
    public void addView(View child) {
        // Only this overload is overridden, so children added through other addView variants get
        // no listeners.
        super.addView(child);

        RelativeLayout clickElement;
        if ((clickElement = getClickElement(child)) == null) {
            return;
        }

        // Apply the click listener if one was given
        if (clickListener != null) {
            clickElement.setOnClickListener(clickListener);
        }

        // Apply the long click listener if one was given
        if (longClickListener != null) {
            clickElement.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * A listener set here reaches only children added later; call it before adding items.
     */
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
    }
}
