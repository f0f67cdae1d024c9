/*
 * Builds placement matrices for a tiled, touch-zoomable image from the bounds of the view and of
 * the image. a(RectF, RectF) must run first: it stores a copy of the image bounds and precomputes
 * two transforms. The first fits the image into a third of the view and centres it; the second
 * turns the image by 90 degrees and then fits it the same way. Each per-tile query passes both
 * stored matrices, the bounds and the tile to a_2.d. Each method first calls PatchProxy, and when
 * the result reports isSupported, that result is returned or the body is skipped.
 */
package com.bytedance.mivezo.gallery.impl;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ixigua.touchtileimageview.e.e;
import com.ixigua.touchtileimageview.e_2;
import com.ixigua.touchtileimageview.f.a_2;
import com.ixigua.touchtileimageview.f.d_2;

public class DefaultTileConfiguration implements com.ixigua.touchtileimageview.a.b_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three fields are set together only by a(RectF, RectF); until then they are null, and
     * any tile query throws NullPointerException when it calls fitTransform.a().
     */
    protected e fitTransform;
    protected e rotatedTransform;
    protected RectF imageBounds;

    @Override
    @Nullable
    public d_2[] a() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257);
        if (proxy.isSupported) {
            return (d_2[]) proxy.result;
        }
        return new d_2[]{
                new com.ixigua.touchtileimageview.f.a.a_2()
        };
    }

    @Override
    public Matrix[] b(e_2 tile) {
        return new Matrix[0];
    }

    @Nullable
    @Override
    public d_2 c(e_2 tile) {
        return null;
    }

    @NonNull
    @Override
    public Matrix d(e_2 tile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tile}, this, changeQuickRedirect, false, 4258);
        if (proxy.isSupported) {
            return (Matrix) proxy.result;
        }
        // d, e, a(tile) and a(matrix, tile) all compute the same result, rebuilt on each call from
        // the stored state.
        return a_2.d(fitTransform.a(), rotatedTransform.a(), imageBounds, tile);
    }

    @NonNull
    @Override
    public Matrix e(e_2 tile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tile}, this, changeQuickRedirect, false, 4252);
        if (proxy.isSupported) {
            return (Matrix) proxy.result;
        }
        return a_2.d(fitTransform.a(), rotatedTransform.a(), imageBounds, tile);
    }

    @NonNull
    @Override
    public Matrix a(e_2 tile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tile}, this, changeQuickRedirect, false, 4256);
        if (proxy.isSupported) {
            return (Matrix) proxy.result;
        }
        return a_2.d(fitTransform.a(), rotatedTransform.a(), imageBounds, tile);
    }

    @Override
    public void a(Matrix matrix) {
    }

    @Override
    public Matrix a(Matrix matrix, e_2 tile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{matrix, tile}, this, changeQuickRedirect, false, 4259);
        if (proxy.isSupported) {
            return (Matrix) proxy.result;
        }
        // The incoming matrix is not used; only the tile and the stored state decide the result.
        return a_2.d(fitTransform.a(), rotatedTransform.a(), imageBounds, tile);
    }

    private static e computeFitTransform(RectF viewBounds, RectF imageBounds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewBounds, imageBounds}, null, changeQuickRedirect, true, 4255);
        if (proxy.isSupported) {
            return (e) proxy.result;
        }
        // Scale so the image fills a third of the view along its tighter side: for a 900x600 view
        // and a 100x50 image, min(900/3/100, 600/3/50) = min(3, 4) = 3.
        float imageScale = Math.min(
                viewBounds.width() / 3.0f / imageBounds.width(),
                viewBounds.height() / 3.0f / imageBounds.height());
        // translate center of image to center of view
        float translateX = viewBounds.centerX() - imageBounds.centerX();
        float translateY = viewBounds.centerY() - imageBounds.centerY();
        Matrix matrix = new Matrix();
        // Scaling about the image centre leaves that centre in place, so the translation,
        // (450,300) minus (50,25) = (400,275) in the example, lands it on the view centre.
        matrix.setScale(imageScale, imageScale,
                imageBounds.centerX(), imageBounds.centerY());
        matrix.postTranslate(translateX, translateY);
        // The matrix is captured once, so every a() call on the returned object yields the same
        // Matrix instance.
        return new e() {
            @Override
            @NonNull
            public Matrix a() {
                return matrix;
            }
        };
    }

    private static e computeRotatedTransform(RectF viewBounds, RectF imageBounds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewBounds, imageBounds}, null, changeQuickRedirect, true, 4253);
        if (proxy.isSupported) {
            return (e) proxy.result;
        }
        Matrix matrix = new Matrix();
        // The rotation is about the origin, so an image at (0,0,100,50) maps to (-50,0,0,100);
        // translating by the mapped rect's negated left and top moves it back to (0,0,50,100).
        matrix.postRotate(90);
        RectF temp = new RectF(imageBounds);
        matrix.mapRect(temp);
        matrix.postTranslate(-temp.left, -temp.top);
        // The shifted rect has the image's width and height swapped, so the fit is computed for a
        // RectF of height by width at the origin and appended after the rotation.
        matrix.postConcat(computeFitTransform(viewBounds, new RectF(0, 0, imageBounds.height(), imageBounds.width())).a());
        return new e() {
            @Override
            @NonNull
            public Matrix a() {
                return matrix;
            }
        };
    }

    @Override
    public void a(RectF viewBounds, RectF imageBounds) {

        if (PatchProxy.proxy(new Object[]{viewBounds, imageBounds}, this, changeQuickRedirect, false, 4254).isSupported) {
            return;
        }
        // Stored as a copy, so later changes to the caller's RectF do not alter the bounds used by
        // tile queries.
        this.imageBounds = new RectF(imageBounds);
        this.fitTransform = computeFitTransform(viewBounds, imageBounds);
        this.rotatedTransform = computeRotatedTransform(viewBounds, imageBounds);
    }
}
