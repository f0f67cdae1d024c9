/*
 * Adds no behavior of its own: each of the three constructors passes its arguments unchanged to
 * the NonRecurrNumberPicker constructor with the same parameters, so this type only gives the
 * profile screens a distinct class.
 */
package com.bytedance.ultraman.uikits.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number wheel of the profile's age pickers.
 */
public class ProfileNonRecurrNumberPicker extends NonRecurrNumberPicker {
    public ProfileNonRecurrNumberPicker(Context context) {
        super(context);
    }

    public ProfileNonRecurrNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileNonRecurrNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
