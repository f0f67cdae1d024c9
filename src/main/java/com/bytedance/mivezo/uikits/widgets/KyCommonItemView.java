/*
 * Builds the whole row in code and then applies the optional XML attributes. Callers change the
 * row either through the public child views or through the setters, and most setters pair a value
 * with the matching visibility, so empty text or a 0 icon hides its view. A switch row is one
 * whose switch is visible and whose arrow is hidden; the showSwitch attribute or any setChecked
 * call makes one.
 */
package com.bytedance.mivezo.uikits.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

/**
 * A settings row: a title with an optional description on the left; on the right an optional
 * text, a dot, an arrow icon and, for switch rows (attribute showSwitch), a switch.
 * A click on a switch row goes to the row's own click listener; the caller flips the switch.
 */
public class KyCommonItemView extends LinearLayout {
    /**
     * Public so callers can set text, colour or listeners on the child views directly.
     */
    public final DmtTextView tvwLeft;
    public final DmtTextView tvwDesc;
    public final DmtTextView tvwRight;
    public final View dotView;
    public final ImageView ivwRight;
    public final SwitchCompat switchView;

    public KyCommonItemView(Context context) {
        this(context, null);
    }

    public KyCommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KyCommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp inset on the left and right; the gravity above centres the children vertically.
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);

        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        tvwLeft = new DmtTextView(context);
        tvwLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tvwLeft.setTextColor(Color.rgb(0x16, 0x18, 0x23));
        leftColumn.addView(tvwLeft);
        tvwDesc = new DmtTextView(context);
        tvwDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        tvwDesc.setTextColor(Color.GRAY);
        tvwDesc.setVisibility(GONE);
        leftColumn.addView(tvwDesc);
        // Width 0 with weight 1 gives the left column all the width the right-side views leave, so
        // a long title does not push them out.
        addView(leftColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvwRight = new DmtTextView(context);
        tvwRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tvwRight.setTextColor(Color.GRAY);
        // The right-side views are added as text, dot, arrow, switch, which is their left-to-right
        // order at the row's end.
        addView(tvwRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Stays hidden until showDot.
        dotView = new View(context);
        dotView.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(6), dp(6));
        dotParams.leftMargin = dp(4);
        addView(dotView, dotParams);

        // Visible by default with no image, 16 dp square, until setRightIconRes or a switch row
        // changes it.
        ivwRight = new ImageView(context);
        addView(ivwRight, new LayoutParams(dp(16), dp(16)));

        switchView = new SwitchCompat(context);
        // The row handles clicks; the switch only shows the state.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        switchView.setVisibility(GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KyCommonItemView);
            setLeftText(a.getString(R.styleable.KyCommonItemView_leftText));
            // Only the text: callers fill tvwRight directly and expect it shown.
            tvwRight.setText(a.getString(R.styleable.KyCommonItemView_rightText));
            setDesc(a.getString(R.styleable.KyCommonItemView_desc));
            if (a.getBoolean(R.styleable.KyCommonItemView_showSwitch, false)) {
                switchView.setVisibility(VISIBLE);
                ivwRight.setVisibility(GONE);
            }
            // Applied after showSwitch, so a rightIcon on a switch row makes the arrow visible
            // again beside the switch.
            int icon = a.getResourceId(R.styleable.KyCommonItemView_rightIcon, 0);
            if (icon != 0) {
                setRightIconRes(icon);
            }
            // The TypedArray is recycled once all attributes are read.
            a.recycle();
        }
    }

    private int dp(float value) {
        // The result is truncated: 6 dp at density 2.625 is 15.75, which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public CharSequence getLeftText() {
        return tvwLeft.getText();
    }

    public void setLeftText(CharSequence text) {
        tvwLeft.setText(text);
    }

    public void setRightText(CharSequence text) {
        tvwRight.setText(text);
        // Unlike the XML rightText, this hides the view for null or empty text.
        tvwRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Sets the right text and the right icon; 0 hides the icon. */
    public void b(CharSequence text, int iconRes) {
        setRightText(text);
        setRightIconRes(iconRes);
    }

    /** Sets the description under the title; null or empty hides it. */
    public void setDesc(CharSequence desc) {
        tvwDesc.setText(desc);
        tvwDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    public void setRightIconRes(int resId) {
        if (resId == 0) {
            // Clears the drawable as well as hiding the view.
            ivwRight.setImageDrawable(null);
            ivwRight.setVisibility(GONE);
        } else {
            ivwRight.setImageResource(resId);
            ivwRight.setVisibility(VISIBLE);
        }
    }

    public void showDot(int color) {
        // A new oval each call, so the colour can change between calls; its size comes from the 6
        // dp layout params.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dotView.setBackground(dot);
        dotView.setVisibility(VISIBLE);
    }

    public void hideDot() {
        dotView.setVisibility(GONE);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    /**
     * Reads the same switch state as isChecked.
     */
    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        // Every call also turns the row into a switch row, hiding the arrow.
        switchView.setVisibility(VISIBLE);
        ivwRight.setVisibility(GONE);
        switchView.setChecked(checked);
    }
}
