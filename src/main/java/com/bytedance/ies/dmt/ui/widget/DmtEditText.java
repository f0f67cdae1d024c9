/*
 * The shorter constructors chain into the three-argument one. The two-argument form, used when
 * inflating from XML, passes android.R.attr.editTextStyle so the theme's edit text style applies.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The widget kit's edit text: a plain EditText.
 */
public class DmtEditText extends AppCompatEditText {

    public DmtEditText(Context context) {
        this(context, null);
    }

    public DmtEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DmtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
