/*
 * Shows a badge as a colored rounded rectangle sized by its mode: MODE_NORMAL and unknown modes
 * give a square of m.a(6), MODE_NEW one of m.a(8), and MODE_COUNT a height of m.a(16) that can
 * widen with its text. Only MODE_COUNT displays text; other modes keep the last text in the text
 * field and display nothing, so a later switch to count mode can restore it. After each measure
 * pass and mode change the measured size is overridden, and the background is rebuilt when the
 * height changes. The padding and text size setters ignore their arguments.
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.bytedance.common.utility.m;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public class BadgeView extends DmtTextView {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_NEW = 1;
    public static final int MODE_COUNT = 2;
    private int badgeColor;
    private int height;
    private int mode;
    private CharSequence text;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Starting at -1, which matches no mode, keeps the early return in setMode from skipping
        // the attribute value, even when that value is MODE_NORMAL (0).
        this.mode = -1;
        initView(attributeSet);
    }

    @Override
    protected void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        readAttributes(attributeSet);
        // setTextSize is overridden to force 12 whatever is passed.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        setGravity(Gravity.CENTER);
    }

    private void readAttributes(AttributeSet attributeSet) {
        // Index 0 is the badge color, falling back to a resource color; index 1 is the mode,
        // defaulting to MODE_NORMAL.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, new int[]{2130968681, 2130968682});
        this.badgeColor = typedArray.getColor(0, getContext().getResources().getColor(2131099829));
        setMode(typedArray.getInt(1, 0));
        typedArray.recycle();
    }

    public void setCount(int i) {
        setText("" + i);
    }

    public void setMode(int i) {
        if (this.mode == i) {
            return;
        }
        this.mode = i;
        if (this.mode != 2) {
            // setText("") runs through the override below, which overwrites text with the empty
            // string, so the real text is saved first and put back after.
            CharSequence savedText = this.text;
            setText("");
            this.text = savedText;
        } else if (TextUtils.isEmpty(getText()) && !TextUtils.isEmpty(this.text)) {
            setText(this.text);
        }
        updatePadding();
        updateMeasuredSize();
    }

    public void setBadgeColor(@ColorInt int color) {
        this.badgeColor = color;
        setRoundedBackground(this.height, this.badgeColor);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void updatePadding() {
        int px;
        if (mode == MODE_COUNT) {
            px = (int) m.a(getContext(), 4f);
        } else {
            px = 0;
        }

        // Calls the parent directly; going through this class's setPadding would call
        // updatePadding again without end.
        super.setPadding(px, 0, px, 0);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every padding request, whatever its values, resolves to the mode's own padding: m.a(4)
        // left and right in count mode, zero otherwise.
        updatePadding();
    }

    private void updateMeasuredSize() {
        int width;
        int height;
        switch (mode) {
            case MODE_NORMAL:
                height = width = (int) m.a(getContext(), 6f);
                break;
            case MODE_NEW:
                height = width = (int) m.a(getContext(), 8f);
                break;
            case MODE_COUNT:
                //noinspection SuspiciousNameCombination
                height = width = (int) m.a(getContext(), 16f);

                // Text wider than the minimum, such as "99+", keeps its measured width while the
                // height stays fixed, so the badge stretches into a pill instead of clipping.
                if (getMeasuredWidth() >= width) {
                    width = getMeasuredWidth();
                }

                break;
            default:
                height = width = (int) m.a(getContext(), 6f);
                break;
        }

        setMeasuredDimension(width, height);
        refreshBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateMeasuredSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // DO NOT CHANGE!
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
    }

    private void refreshBackground() {
        int measuredHeight = getMeasuredHeight();
        // Rebuilding only on a height change avoids creating a new drawable on every measure pass.
        if (this.height != measuredHeight) {
            this.height = measuredHeight;
            setRoundedBackground(this.height, this.badgeColor);
        }
    }

    public void setRoundedBackground(int radius, int color) {
        int px = (int) m.a(getContext(), (float) radius);
        float pxFloat = px;
        // All eight radii are equal, so every corner is rounded the same.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{pxFloat, pxFloat, pxFloat, pxFloat, pxFloat, pxFloat, pxFloat, pxFloat}, null, null));
        shapeDrawable.getPaint().setColor(color);
        setBackground(shapeDrawable);
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        CharSequence textToSet;
        // In count mode the input must parse as an int: 150 is shown as "99+" with the plus sign
        // spanned, 7 is shown as given, -3 shows nothing, and "abc" raises
        // IllegalArgumentException. Either branch stores the original input in text before
        // anything is displayed.
        if (mode == MODE_COUNT && !TextUtils.isEmpty(charSequence)) {
            this.text = charSequence;
            try {
                int i = Integer.valueOf(charSequence.toString()).intValue();
                if (i > 99) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("99+");
                    spannableStringBuilder.setSpan(new PlainTextSpan("+"), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textToSet = spannableStringBuilder;
                } else if (i >= 0) {
                    textToSet = charSequence;
                } else {
                    textToSet = "";
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Excepted a int but get " + charSequence);
            }
        } else {
            this.text = charSequence;
            textToSet = "";
        }
        super.setText(textToSet, bufferType);
    }
}
