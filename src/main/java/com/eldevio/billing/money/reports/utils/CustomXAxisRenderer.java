/*
 * Draws each x-axis label of a chart as two lines, with the second shifted away from the first.
 */
package com.eldevio.billing.money.reports.utils;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis,
                               Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void drawLabel(Canvas c, String formattedLabel,
                             float x, float y, MPPointF anchor, float angleDegrees) {
        // The label must contain a newline, or index 1 below is out of range. With limit -1,
        // "Mar\n" still yields an empty second line, and any text after a second newline is not
        // drawn.
        String firstLine = formattedLabel.split("\n")[0];
        String secondLine = formattedLabel.split("\n", -1)[1];
        Utils.drawXAxisValue(c, firstLine, x, y, mAxisLabelPaint,
                anchor, angleDegrees);
        // The second line moves right and down by one text size. At size 30, a label anchored at
        // (100, 400) puts its second line at (130, 430).
        Utils.drawXAxisValue(c, secondLine, x + mAxisLabelPaint.getTextSize(),
                y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint,
                anchor, angleDegrees);
    }

}
