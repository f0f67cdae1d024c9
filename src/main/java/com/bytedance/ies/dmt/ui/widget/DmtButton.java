/*
 * The shorter constructors chain into the three-argument one. The two-argument form, used when
 * inflating from XML, passes android.R.attr.buttonStyle so the theme's button style applies.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The widget kit's button: a plain Button.
 */
public class DmtButton extends AppCompatButton {

    public DmtButton(Context context) {
        this(context, null);
    }

    public DmtButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public DmtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
