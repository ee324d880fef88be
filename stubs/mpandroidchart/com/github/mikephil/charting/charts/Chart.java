// Stand-in for MPAndroidChart's Chart (MPAndroidChart is not served): a View that draws its data, description and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    /**
     * Nothing reads this flag here, so no marker is ever drawn; MPAndroidChart draws the chart's
     * marker at highlighted values when it is true.
     */
    protected boolean mDrawMarkers = true;
    protected Highlight[] mIndicesToHighlight;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mNoDataText = "No chart data available.";

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    /** Null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) return true;
        }
        return false;
    }

    /** The legend's entries: a colour and a label each. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    /** Draws the data inside left, top, right, bottom. */
    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // Data with no entries also gets the no-data text here; MPAndroidChart shows it only when
        // the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = Utils.convertDpToPixel(5f);
        float bottom = getHeight() - pad;
        if (mLegend.isEnabled()) {
            bottom = drawLegend(canvas, pad, bottom);
        }
        drawData(canvas, pad, pad, getWidth() - pad, bottom);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null
                && !mDescription.getText().isEmpty()) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(mDescription.getTextSize());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - pad, getHeight() - pad, mTextPaint);
        }
    }

    /** One row of colour squares and labels along the bottom; returns the space left above it. */
    private float drawLegend(Canvas canvas, float pad, float bottom) {
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        java.util.ArrayList<String> labels = new java.util.ArrayList<>();
        collectLegend(colors, labels);
        if (labels.isEmpty()) return bottom;
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Squares are as wide as the text size here, 10dp by default, where MPAndroidChart's
        // legend form defaults to 8dp.
        float box = mLegend.getTextSize();
        float baseline = bottom - fm.descent;
        float x = pad;
        for (int i = 0; i < labels.size(); i++) {
            Paint square = new Paint();
            square.setColor(colors.get(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, square);
            x += box + pad;
            String label = labels.get(i) == null ? "" : labels.get(i);
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + 2 * pad;
        }
        return bottom - (fm.descent - fm.ascent) - pad;
    }
}
