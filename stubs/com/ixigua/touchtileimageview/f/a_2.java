// Stand-in for the touch tile image viewer library: matrix helpers.
package com.ixigua.touchtileimageview.f;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.ixigua.touchtileimageview.e_2;

public class a_2 {
    /** The fit matrix for an upright image, the rotated one for an image turned by 90 or 270 degrees. */
    public static Matrix d(Matrix fit, Matrix rotated, RectF imageBounds, e_2 rotation) {
        int degrees = rotation == null ? 0 : rotation.b;
        return new Matrix(degrees % 180 == 0 ? fit : rotated);
    }
}
