/*
 * Replaces the characters it spans with a fixed string. The span reports that string's measured
 * width as its size and draws the string at the given x, 10 pixels above baseline y. BadgeView
 * uses it to raise the plus in 99+.
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlainTextSpan extends ReplacementSpan {

    private String text;

    public PlainTextSpan(String s) {
        this.text = s;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return (int) paint.measureText(this.text);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.drawText(this.text, x, y - 10, paint);
    }
}
