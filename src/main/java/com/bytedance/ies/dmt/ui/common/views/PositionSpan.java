/*
 * A zero-width span that draws no text and instead reports where it sits. On each draw pass it
 * hands its x position and the line's top to the registered PositionListener, so a caller can
 * track an on-screen position inside laid-out text.
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PositionSpan extends ReplacementSpan {
    private PositionListener listener;

    public void setPositionListener(PositionListener positionListener) {
        this.listener = positionListener;
    }

    public interface PositionListener {
        /**
         * @param x target x
         * @param y target y
         */
        void onPosition(int x, int y);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // With no listener set, drawing does nothing; otherwise x is truncated to an int before it
        // is reported.
        if (listener == null) {
            return;
        }
        listener.onPosition((int) x, top);
    }
}
