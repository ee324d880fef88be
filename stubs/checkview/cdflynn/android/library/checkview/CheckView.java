// Stand-in for cdflynn's CheckView (JitPack only, not served): a circle that draws a check mark when check() is called.
package cdflynn.android.library.checkview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed green 4dp stroke: the first check() call starts a 600 ms animation whose first
 * half sweeps a circle clockwise from the top and whose second half traces the check along its
 * path; later calls do nothing.
 */
public class CheckView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0: nothing drawn; 1: circle and check complete. */
    private float progress;
    private boolean checked;
    private ValueAnimator animator;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Draws the circle, then the check, over a short animation. */
    public void check() {
        if (checked) return;
        checked = true;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) return;
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f - paint.getStrokeWidth();
        float cx = w / 2f, cy = h / 2f;
        float circle = Math.min(1f, progress * 2f);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90f, 360f * circle, false, paint);
        float tick = Math.max(0f, progress * 2f - 1f);
        if (tick > 0f) {
            Path check = new Path();
            check.moveTo(cx - r * 0.45f, cy);
            check.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            check.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            PathMeasure measure = new PathMeasure(check, false);
            Path part = new Path();
            measure.getSegment(0f, measure.getLength() * tick, part, true);
            canvas.drawPath(part, paint);
        }
    }
}
