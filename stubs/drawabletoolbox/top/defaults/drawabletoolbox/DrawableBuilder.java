// Stand-in for DrawableToolbox's DrawableBuilder (not served): builds the GradientDrawable (wrapped in a RippleDrawable when asked) that its chain describes.
package top.defaults.drawabletoolbox;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Collects shape, size, fill, dashed stroke, corner radii and ripple settings, then build() makes
 * a GradientDrawable from them; with ripple on, it becomes the content of a RippleDrawable whose
 * mask is the same shape filled white. Corner radii apply only to rectangles, and a stroke only
 * when its width is positive.
 */
public class DrawableBuilder {

    private int shape = GradientDrawable.RECTANGLE;
    private int size = -1;
    private int solidColor = Color.TRANSPARENT;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private int dashWidth;
    private int dashGap;
    private int cornerRadius;
    private Integer topLeftRadius, bottomLeftRadius;
    private boolean ripple;
    private int rippleColor = 0x1F000000;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    /** Width and height. */
    public DrawableBuilder size(int size) {
        this.size = size;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder dashWidth(int width) {
        dashWidth = width;
        return this;
    }

    public DrawableBuilder dashGap(int gap) {
        dashGap = gap;
        return this;
    }

    /** All four corners; a corner set on its own keeps its own radius. */
    public DrawableBuilder cornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public DrawableBuilder topLeftRadius(int radius) {
        topLeftRadius = radius;
        return this;
    }

    public DrawableBuilder bottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
        return this;
    }

    public DrawableBuilder ripple(boolean ripple) {
        this.ripple = ripple;
        return this;
    }

    public DrawableBuilder rippleColor(int color) {
        rippleColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable content = shape(solidColor);
        if (strokeWidth > 0) {
            content.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        }
        if (!ripple) {
            return content;
        }
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, shape(Color.WHITE));
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setColor(color);
        if (size >= 0) {
            d.setSize(size, size);
        }
        if (shape == GradientDrawable.RECTANGLE) {
            if (topLeftRadius == null && bottomLeftRadius == null) {
                d.setCornerRadius(cornerRadius);
            } else {
                float tl = or(topLeftRadius), bl = or(bottomLeftRadius), r = cornerRadius;
                d.setCornerRadii(new float[]{tl, tl, r, r, r, r, bl, bl});
            }
        }
        return d;
    }

    private float or(Integer radius) {
        return radius != null ? radius : cornerRadius;
    }
}
