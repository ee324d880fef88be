// Stand-in for MPAndroidChart's XAxisRenderer (MPAndroidChart is not served): draws the x axis' grid lines and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        // The grid colour and width are fixed here, whereas MPAndroidChart takes them from the
        // axis's grid colour and grid line width.
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        for (float value : mXAxis.mEntries) {
            float x = mTrans.pixelX(value);
            c.drawLine(x, content.top, x, content.bottom, mGridPaint);
        }
    }

    /** Each label is centred on its value, under the content (BOTTOM) or over it (TOP). */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        RectF content = mViewPortHandler.getContentRect();
        float gap = Utils.convertDpToPixel(4f);
        // Any position other than BOTTOM draws above the content here, whereas MPAndroidChart also
        // has inside and both-sided positions.
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        MPPointF anchor = MPPointF.getInstance(0.5f, bottom ? 0f : 1f);
        float y = bottom ? content.bottom + gap : content.top - gap;
        for (float value : mXAxis.mEntries) {
            String label = mXAxis.getValueFormatter().getFormattedValue(value);
            if (label != null && !label.isEmpty()) {
                // Labels are never turned in this stub, whereas MPAndroidChart passes the axis's
                // label rotation angle.
                drawLabel(c, label, mTrans.pixelX(value), y, anchor, 0f);
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor,
                             float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
