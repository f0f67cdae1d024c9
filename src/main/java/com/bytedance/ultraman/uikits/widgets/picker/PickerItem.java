package com.bytedance.ultraman.uikits.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the kit's pickers: a view that picks one value and reports changes.
 */
public abstract class PickerItem extends FrameLayout {

    public interface PickerChangeListener {
        void onValueChange(PickerItem pickerItem, int oldValue, int newValue);
    }

    public PickerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
