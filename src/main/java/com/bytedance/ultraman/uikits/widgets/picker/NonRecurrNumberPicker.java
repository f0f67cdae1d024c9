/*
 * Wraps a platform NumberPicker in a frame so the kit can treat it as a PickerItem. Bounds and
 * labels are kept in fields, and every change to any of them goes through applyRange, which
 * rebuilds the wheel's range as a whole. Value changes go to one listener, with this wrapper as
 * the source.
 */
package com.bytedance.ultraman.uikits.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.NumberPicker;

/**
 * A number wheel that does not wrap around: values run from the min to the max value, each shown
 * by its displayed label when labels are set (label i for value min + i).
 */
public class NonRecurrNumberPicker extends PickerItem {
    private final NumberPicker numberPicker;
    private int minValue;
    private int maxValue;
    private String[] displayedValues;
    private int itemCount = 3;
    private PickerChangeListener changeListener;

    public NonRecurrNumberPicker(Context context) {
        this(context, null);
    }

    public NonRecurrNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonRecurrNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        numberPicker = new NumberPicker(context);
        // Stops the wheel's text field from taking focus, so values are picked by scrolling, not
        // typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (changeListener != null) {
                changeListener.onValueChange(this, oldVal, newVal);
            }
        });
        addView(numberPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /** Applies range and labels in an order the wheel accepts, keeping the value in range. */
    private void applyRange() {
        int value = numberPicker.getValue();
        // Labels are cleared before the bounds move, so the wheel never pairs a new range with a
        // label array sized for the old one.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(Math.max(maxValue, minValue) - minValue);
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(Math.max(maxValue, minValue));
        int count = maxValue - minValue + 1;
        // Labels are used only when they cover the range: min 1 to max 12 needs at least 12
        // labels, and with fewer the wheel shows plain numbers.
        if (displayedValues != null && displayedValues.length >= count) {
            numberPicker.setDisplayedValues(displayedValues);
        }
        // The wheel's range setters can switch wrapping back on, so it is turned off again after
        // them.
        numberPicker.setWrapSelectorWheel(false);
        // The previous value is clamped into the new range, e.g. 15 with bounds 1..12 becomes 12.
        numberPicker.setValue(Math.min(Math.max(value, minValue), Math.max(maxValue, minValue)));
    }

    public NonRecurrNumberPicker setMinValue(int value) {
        minValue = value;
        // A min above the max drags the max up with it; setMaxValue has no such step, so
        // applyRange uses the min as the top when the max is lower.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        applyRange();
        return this;
    }

    public NonRecurrNumberPicker setMaxValue(int value) {
        maxValue = value;
        applyRange();
        return this;
    }

    public void setValue(int value) {
        numberPicker.setValue(value);
    }

    public int getCurrentNumber() {
        return numberPicker.getValue();
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        applyRange();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /** Number of rows the wheel is meant to show. */
    public void setItemCount(int count) {
        itemCount = count;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setOnValueChangedListener(PickerChangeListener listener) {
        changeListener = listener;
    }
}
