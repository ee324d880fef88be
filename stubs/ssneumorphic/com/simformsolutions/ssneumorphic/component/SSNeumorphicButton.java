// Stand-in for SSNeumorphicKit's SSNeumorphicButton (JitPack only, not served): a button on a soft raised background that sinks when pressed.
package com.simformsolutions.ssneumorphic.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SSNeumorphicButton extends AppCompatButton {

    public SSNeumorphicButton(Context context) {
        this(context, null);
    }

    public SSNeumorphicButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SSNeumorphicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                surface(Color.rgb(0xD1, 0xD9, 0xE6), Color.rgb(0xA3, 0xB1, 0xC6), density));
        background.addState(new int[]{},
                surface(Color.rgb(0xEC, 0xF0, 0xF3), Color.WHITE, density));
        setBackground(background);
        setTextColor(Color.rgb(0x31, 0x45, 0x5A));
    }

    /** A rounded face lit from the top left: light edge on a face colour. */
    private static GradientDrawable surface(int face, int edge, float density) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{edge, face});
        d.setCornerRadius(12 * density);
        d.setStroke(Math.round(density), Color.rgb(0xC8, 0xD0, 0xE0));
        return d;
    }
}
