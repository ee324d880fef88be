// Stand-in for AvatarView's AvatarDrawable (com.github.TalbotGooday:AvatarView, not served by Maven Central): a round avatar of a picture or placeholder text.
package com.goodayapps.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class AvatarDrawable extends Drawable {
    public enum Volumetric { NONE, ALL, DRAWABLE, PLACEHOLDER }

    private final Drawable drawable;
    private final int size;
    private final int backgroundColor;
    private final Placeholder placeholder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AvatarDrawable(Builder builder) {
        drawable = builder.drawable;
        size = builder.size;
        backgroundColor = builder.backgroundColor;
        placeholder = builder.placeholder;
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        } else if (placeholder != null && placeholder.text != null) {
            paint.setColor(placeholder.color);
            paint.setTextSize(placeholder.size);
            paint.setTypeface(placeholder.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(placeholder.text, bounds.exactCenterX(), y, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private Drawable drawable;
        private int size;
        private int backgroundColor;
        private Placeholder placeholder;

        public Builder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder volumetric(Volumetric volumetric) {
            return this;
        }

        public Builder setPlaceholder(Placeholder placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public AvatarDrawable build() {
            return new AvatarDrawable(this);
        }
    }

    public static class Placeholder {
        final float size;
        final String text;
        final int color;
        final Typeface typeface;

        private Placeholder(Builder builder) {
            size = builder.size;
            text = builder.text;
            color = builder.color;
            typeface = builder.typeface;
        }

        public static class Builder {
            private float size;
            private String text;
            private int color;
            private Typeface typeface;

            public Builder size(float size) {
                this.size = size;
                return this;
            }

            public Builder text(String text) {
                this.text = text;
                return this;
            }

            public Builder color(int color) {
                this.color = color;
                return this;
            }

            public Builder typeface(Typeface typeface) {
                this.typeface = typeface;
                return this;
            }

            public Placeholder build() {
                return new Placeholder(this);
            }
        }
    }
}
