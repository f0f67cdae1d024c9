// Stand-in for the touch tile image viewer library: a transform of the image.
package com.ixigua.touchtileimageview.e;

import android.graphics.Matrix;

public interface e {
    Matrix a();
}
