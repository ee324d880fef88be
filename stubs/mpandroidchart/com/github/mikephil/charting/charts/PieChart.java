// Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not served): slices round a hole, with labels inside or on leader lines outside.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** The older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        PieDataSet set = mData.getDataSet();
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float half = Math.min(right - left, bottom - top) / 2f;
        float shift = Utils.convertDpToPixel(12f);
        float radius = half * 0.9f - shift;
        if (outside) {
            // room for the leader lines and the widest text beside them
            mPaint.setTextSize(set.getValueTextSize());
            float text = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (mDrawEntryLabels && set.getEntryForIndex(i).getLabel() != null) {
                    text = Math.max(text, mPaint.measureText(set.getEntryForIndex(i).getLabel()));
                }
                if (set.isDrawValuesEnabled()) {
                    text = Math.max(text, mPaint.measureText(mValueFormat.format(set.getEntryForIndex(i).getValue())));
                }
            }
            radius = Math.max(half * 0.3f, (half - text - shift)
                    / (1f + set.getValueLinePart1Length() + set.getValueLinePart2Length()));
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        if (total == 0f) return;

        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            // A highlighted slice moves out by a fixed 12dp here; MPAndroidChart takes the shift
            // from the data set's selection shift, 18dp by default.
            float r = radius + (isHighlighted(0, i) ? shift : 0f);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, mPaint);
            angle += sweep;
        }
        // Only an opaque white hole at half the radius is drawn here; MPAndroidChart also draws a
        // half-transparent ring out to 55% around it, and both sizes and the hole colour are
        // settable there.
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.5f, mPaint);

        // Entry labels and values share the data set's value text size here; MPAndroidChart draws
        // entry labels in their own size, set by setEntryLabelTextSize.
        mPaint.setTextSize(set.getValueTextSize());
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getValue()) / total;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String value = set.isDrawValuesEnabled() ? mValueFormat.format(e.getValue()) : null;
            String label = mDrawEntryLabels ? e.getLabel() : null;
            if (value == null && label == null) continue;
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                mPaint.setColor(set.getValueLineColor());
                mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x2, y2, mPaint);
                canvas.drawLine(x2, y2, x3, y2, mPaint);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                drawLines(canvas, label, value, x3 + (cos >= 0 ? 1 : -1) * shift / 3f, y2);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
                float r = radius * 0.75f;
                drawLines(canvas, label, value, cx + r * cos, cy + r * sin);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** The label over the value, centred on y. */
    private void drawLines(Canvas canvas, String label, String value, float x, float y) {
        float line = mPaint.getTextSize();
        float baseline = y + line / 3f - (label != null && value != null ? line / 2f : 0f);
        if (label != null) {
            mPaint.setColor(mEntryLabelColor);
            canvas.drawText(label, x, baseline, mPaint);
            baseline += line;
        }
        if (value != null) {
            mPaint.setColor(Color.BLACK);
            canvas.drawText(value, x, baseline, mPaint);
        }
    }
}
