// Stand-in for MPAndroidChart's ViewPortHandler (MPAndroidChart is not served): the chart's content area in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    public RectF getContentRect() {
        return content;
    }
}
