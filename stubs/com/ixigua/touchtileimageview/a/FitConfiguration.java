// Stand-in for the touch tile image viewer library: a configuration that fits the image into the view, either whole (centred) or by width (from the top), up to 3 times zoom.
package com.ixigua.touchtileimageview.a;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.ixigua.touchtileimageview.e_2;
import com.ixigua.touchtileimageview.f.d_2;

abstract class FitConfiguration implements b_2 {
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;
    private final boolean fitWidthFromTop;
    private final Matrix fit = new Matrix();

    FitConfiguration(boolean fitWidthFromTop) {
        this.fitWidthFromTop = fitWidthFromTop;
    }

    @Override
    public void a(RectF viewBounds, RectF imageBounds) {
        fit.reset();
        if (viewBounds.isEmpty() || imageBounds.isEmpty()) {
            return;
        }
        float scale = fitWidthFromTop
                ? viewBounds.width() / imageBounds.width()
                : Math.min(viewBounds.width() / imageBounds.width(), viewBounds.height() / imageBounds.height());
        fit.setScale(scale, scale);
        float dx = (viewBounds.width() - imageBounds.width() * scale) / 2f;
        float dy = fitWidthFromTop && imageBounds.height() * scale > viewBounds.height()
                ? 0f : (viewBounds.height() - imageBounds.height() * scale) / 2f;
        fit.postTranslate(viewBounds.left + dx, viewBounds.top + dy);
    }

    @Override
    public d_2[] a() {
        return null;
    }

    @Override
    public Matrix[] b(e_2 rotation) {
        Matrix zoomed = new Matrix(fit);
        zoomed.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM);
        return new Matrix[]{new Matrix(fit), zoomed};
    }

    @Override
    public d_2 c(e_2 rotation) {
        return null;
    }

    @Override
    public Matrix d(e_2 rotation) {
        return new Matrix(fit);
    }

    @Override
    public Matrix e(e_2 rotation) {
        Matrix max = new Matrix(fit);
        max.postScale(MAX_ZOOM, MAX_ZOOM);
        return max;
    }

    @Override
    public Matrix a(e_2 rotation) {
        return new Matrix(fit);
    }

    @Override
    public void a(Matrix matrix) {
    }

    @Override
    public Matrix a(Matrix matrix, e_2 rotation) {
        return new Matrix(matrix);
    }
}
