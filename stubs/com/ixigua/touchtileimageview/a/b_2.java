// Stand-in for the touch tile image viewer library: where the image sits and how far it can be zoomed.
package com.ixigua.touchtileimageview.a;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.ixigua.touchtileimageview.e_2;
import com.ixigua.touchtileimageview.f.d_2;

public interface b_2 {
    /** Region decoders to use, or null for none. */
    d_2[] a();

    /** The matrices a double tap steps through. */
    Matrix[] b(e_2 rotation);

    d_2 c(e_2 rotation);

    /** The smallest allowed matrix. */
    Matrix d(e_2 rotation);

    /** The largest allowed matrix. */
    Matrix e(e_2 rotation);

    /** The matrix the image is first shown with. */
    Matrix a(e_2 rotation);

    /** Told the current matrix. */
    void a(Matrix matrix);

    /** The matrix to settle on after a gesture ended at matrix. */
    Matrix a(Matrix matrix, e_2 rotation);

    /** Told the view and image bounds whenever they change. */
    void a(RectF viewBounds, RectF imageBounds);
}
