/*
 * Sizes the drawable to fill the view without distortion, keeping its top-left corner and cropping
 * what overflows right or bottom, then clips drawing to a rounded rectangle. Both layout hooks
 * recompute the scale so it follows the view's size, and onDraw rebuilds the clip path each frame.
 */
package com.ss.android.ugc.aweme.commercialize.ad;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.common.utility.m;

public class TopCropImageView extends AppCompatImageView {
    private RectF bounds = new RectF();
    private int cornerRadius;
    private Path roundedPath = new Path();

    // Scales the drawable to cover the content area, anchored at the top-left.
    private void fitImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Matrix imageMatrix = getImageMatrix();
            int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
            int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Takes the larger fit scale: a 200x100 drawable in a 100x100 area gives 20000 >
            // 10000, so scale is 100/100 = 1 and the extra 100 pixels of width fall off the right.
            float scale = intrinsicWidth * height > intrinsicHeight * width ? ((float) height) / ((float) intrinsicHeight) : ((float) width) / ((float) intrinsicWidth);
            imageMatrix.setScale(scale, scale);
            setImageMatrix(imageMatrix);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        float radius = m.a(getContext(), (float) this.cornerRadius);
        // Reset so the path holds only this frame's rounded rectangle.
        this.roundedPath.reset();
        this.roundedPath.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(this.roundedPath);
        super.onDraw(canvas);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Runs before the frame changes, so it sees the old size; onLayout repeats it with the new
        // one.
        fitImageMatrix();
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImageMatrix();
    }

    protected TopCropImageView() {
        super(null);
    }
}
