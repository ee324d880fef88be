// Stand-in for AvatarView's AvatarDrawable (JitPack only, not served): a round avatar, the given drawable or else placeholder text on a background colour.
package com.goodayapps.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class AvatarDrawable extends Drawable {

    /** Where the light-and-shade overlay goes. */
    public enum Volumetric {
        NONE, PLACEHOLDER, DRAWABLE, ALL
    }

    private final Drawable drawable;
    private final int size;
    private final int backgroundColor;
    private final Volumetric volumetric;
    private final Placeholder placeholder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AvatarDrawable(Builder b) {
        drawable = b.drawable;
        size = b.size;
        backgroundColor = b.backgroundColor;
        volumetric = b.volumetric;
        placeholder = b.placeholder;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    /** Bounds not set: the avatar takes (0, 0, size, size). */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds().isEmpty() ? new Rect(0, 0, size, size) : getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        float cx = b.exactCenterX(), cy = b.exactCenterY();
        Path circle = new Path();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);

        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, r, paint);
        boolean shade;
        if (drawable != null) {
            drawable.setBounds(b);
            drawable.draw(canvas);
            shade = volumetric == Volumetric.DRAWABLE || volumetric == Volumetric.ALL;
        } else {
            if (placeholder != null && placeholder.text != null) {
                paint.setColor(placeholder.color);
                paint.setTextSize(placeholder.size);
                paint.setTypeface(placeholder.typeface);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(placeholder.text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
            }
            shade = volumetric == Volumetric.PLACEHOLDER || volumetric == Volumetric.ALL;
        }
        if (shade) {
            paint.setShader(new RadialGradient(cx - r / 3f, cy - r / 3f, r * 1.6f,
                    new int[]{0x40FFFFFF, 0x00FFFFFF, 0x40000000}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(null);
        }
        canvas.restore();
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
        private int backgroundColor = Color.LTGRAY;
        private Volumetric volumetric = Volumetric.NONE;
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
            this.volumetric = volumetric;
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

    /** Text shown when there is no drawable. */
    public static class Placeholder {
        private final float size;
        private final String text;
        private final int color;
        private final Typeface typeface;

        private Placeholder(Builder b) {
            size = b.size;
            text = b.text;
            color = b.color;
            typeface = b.typeface;
        }

        public static class Builder {
            private float size = 40f;
            private String text;
            private int color = Color.WHITE;
            private Typeface typeface;

            /** Text size in pixels. */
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
