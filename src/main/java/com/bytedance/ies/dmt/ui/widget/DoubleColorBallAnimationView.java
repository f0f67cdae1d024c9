/*
 * A ValueAnimator drives progress from 0 to 1 and back again without end, and each step stores the
 * value and redraws the view. onDraw turns progress into the two ball positions, so the balls
 * cross at the middle. Stopping resets progress to 0. Detaching from the window stops the
 * animator.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading indicator: two coloured balls that swap places while it runs.
 * b() starts the animation, c() stops it.
 */
public class DoubleColorBallAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public DoubleColorBallAnimationView(Context context) {
        this(context, null);
    }

    public DoubleColorBallAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleColorBallAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the animation. */
    public void b() {
        setVisibility(VISIBLE);
        // A second start while the animator is running only makes the view visible again, and the
        // running animator is kept.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        // Infinite repeats in REVERSE mode mean one 700 ms pass goes from 0 to 1 and the next goes
        // back, so the balls keep swapping without a jump.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the animation. */
    public void c() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes the next start build a fresh animator, and progress 0 puts
            // each ball back at its starting end.
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the endless animator, which would otherwise keep invalidating a view
        // that has left the window.
        c();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // The radius fits both the height and a third of the width: w=300 and h=60 give min(60,
        // 100)/2 = 30, so the centres travel between 30 and 270.
        float radius = Math.min(h, w / 3f) / 2f;
        float left = radius;
        float right = w - radius;
        // The balls move the same distance in opposite directions, so at progress 0.5 both centres
        // sit at 150 in that example and the second ball is drawn over the first.
        float x1 = left + (right - left) * progress;
        float x2 = right - (right - left) * progress;
        paint.setColor(Color.rgb(0x25, 0xF4, 0xEE));
        canvas.drawCircle(x1, h / 2f, radius, paint);
        paint.setColor(Color.rgb(0xFE, 0x2C, 0x55));
        canvas.drawCircle(x2, h / 2f, radius, paint);
    }
}
