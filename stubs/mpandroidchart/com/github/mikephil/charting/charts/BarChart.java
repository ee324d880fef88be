// Stand-in for MPAndroidChart's BarChart (MPAndroidChart is not served): bars with a left/right value axis and an x axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final AxisBase mAxisLeft = new AxisBase();
    private final AxisBase mAxisRight = new AxisBase();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private final XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private boolean mDrawGridBackground = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public AxisBase getAxisLeft() {
        return mAxisLeft;
    }

    public AxisBase getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (IBarDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        // Both value axes take this one range, so a minimum set on the right axis is ignored here;
        // MPAndroidChart scales each YAxis from its own settings.
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = Math.max(mData.getYMax(), yMin) * 1.1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float half = mData.getBarWidth() / 2f;
        float xMin = mData.getXMin() - half, xMax = mData.getXMax() + half;
        mAxisLeft.computeAxisValues(yMin, yMax);
        mAxisRight.computeAxisValues(yMin, yMax);
        mXAxis.computeAxisValues(mData.getXMin(), mData.getXMax());

        mPaint.setTextSize(mAxisLeft.getTextSize());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float gap = Utils.convertDpToPixel(4f);
        float labelWidth = mPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(yMax)) + gap;
        float cl = left + (mAxisLeft.isEnabled() ? labelWidth : 0f);
        float cr = right - (mAxisRight.isEnabled() ? labelWidth : 0f);
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float ct = top + lineHeight + (mXAxis.isEnabled() && !xBottom ? lineHeight + gap : 0f);
        float cb = bottom - (mXAxis.isEnabled() && xBottom ? lineHeight + gap : 0f);
        mViewPortHandler.restrainViewPort(cl, ct, cr, cb);
        mTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);

        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), mPaint);
        }
        drawValueAxis(canvas, mAxisLeft, cl, true);
        drawValueAxis(canvas, mAxisRight, cr, false);
        mXAxisRenderer.renderGridLines(canvas);

        for (IBarDataSet set : mData.getDataSets()) {
            // Each value is formatted by a fresh default ValueFormatter and drawn in black here,
            // whereas MPAndroidChart uses the data set's own value formatter and value text
            // colour.
            ValueFormatter formatter = new ValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                mPaint.setColor(set.getColor(i));
                float barTop = mTransformer.pixelY(Math.max(e.getY(), 0f));
                canvas.drawRect(mTransformer.pixelX(e.getX() - half), barTop,
                        mTransformer.pixelX(e.getX() + half), mTransformer.pixelY(Math.max(Math.min(e.getY(), 0f), yMin)), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextSize(set.getValueTextSize() * 0.6f);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatter.getFormattedValue(e.getY()), mTransformer.pixelX(e.getX()), barTop - gap, mPaint);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
        mPaint.setColor(Color.DKGRAY);
        canvas.drawLine(cl, cb, cr, cb, mPaint);
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    /** Grid lines across the content and labels beside it at x. */
    private void drawValueAxis(Canvas canvas, AxisBase axis, float x, boolean leftSide) {
        if (!axis.isEnabled()) return;
        float gap = Utils.convertDpToPixel(4f);
        mPaint.setTextSize(axis.getTextSize());
        mPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float value : axis.mEntries) {
            float y = mTransformer.pixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines are always light grey here; MPAndroidChart's AxisBase draws them grey
                // by default and lets setGridColor change that.
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mViewPortHandler.getContentRect().left, y, mViewPortHandler.getContentRect().right, y, mPaint);
            }
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value), leftSide ? x - gap : x + gap,
                    y + axis.getTextSize() / 3f, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawLine(x, mViewPortHandler.getContentRect().top, x, mViewPortHandler.getContentRect().bottom, mPaint);
    }
}
