// Stand-in for DrawableToolbox's DrawableBuilder (com.github.duanhong169:drawabletoolbox, not served by Maven Central): builds shape drawables.
package top.defaults.drawabletoolbox;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int width = -1;
    private int height = -1;
    private int strokeWidth = 0;
    private int strokeColor = Color.TRANSPARENT;
    private int solidColor = Color.TRANSPARENT;
    private float topLeftRadius = 0f;
    private float topRightRadius = 0f;
    private float bottomRightRadius = 0f;
    private float bottomLeftRadius = 0f;
    private boolean ripple = false;
    private int rippleColor = 0x33000000;
    private float dashWidth = 0f;
    private float dashGap = 0f;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder size(int size) {
        width = size;
        height = size;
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

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomRightRadius = radius;
        bottomLeftRadius = radius;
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

    public DrawableBuilder dashWidth(int width) {
        dashWidth = width;
        return this;
    }

    public DrawableBuilder dashGap(int gap) {
        dashGap = gap;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(solidColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        }
        if (shape == GradientDrawable.RECTANGLE) {
            drawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        if (width >= 0 && height >= 0) {
            drawable.setSize(width, height);
        }
        if (!ripple) {
            return drawable;
        }
        GradientDrawable mask = new GradientDrawable();
        mask.setShape(shape);
        mask.setColor(Color.WHITE);
        if (shape == GradientDrawable.RECTANGLE) {
            mask.setCornerRadii(drawable.getCornerRadii());
        }
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, mask);
    }
}
