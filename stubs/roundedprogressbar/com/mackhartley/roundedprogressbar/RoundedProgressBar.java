// Stand-in for RoundedProgressBar (JitPack only, not served): a rounded track filled to a percentage.
package com.mackhartley.roundedprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double percentage;
    private float shown;
    private ValueAnimator animator;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attrs reach only View here, so none of the library's own XML attributes for colours, corner
     * radius or progress text are read, unlike the library, which styles the bar from them; both
     * colours stay fixed.
     */
    public RoundedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        track.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        fill.setColor(Color.rgb(0x2A, 0x8C, 0xD2));
    }

    /** Clamped to 0..100. */
    public void setProgressPercentage(double progressPercentage, boolean shouldAnimate) {
        percentage = Math.max(0d, Math.min(100d, progressPercentage));
        if (animator != null) animator.cancel();
        if (shouldAnimate) {
            animator = ValueAnimator.ofFloat(shown, (float) percentage).setDuration(500);
            animator.addUpdateListener(a -> {
                shown = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shown = (float) percentage;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight(), w = getWidth(), r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, track);
        if (shown > 0f) {
            rect.set(0, 0, Math.max(h, w * shown / 100f), h);
            canvas.drawRoundRect(rect, r, r, fill);
        }
    }
}
