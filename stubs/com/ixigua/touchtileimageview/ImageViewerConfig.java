// Stand-in for the touch tile image viewer's configuration: an opener with no thumbnail, so images open without a grow-out transition.
package com.ixigua.touchtileimageview;

import android.graphics.RectF;
import android.widget.ImageView;

public class ImageViewerConfig extends m {
    @Override
    public RectF a(Object image) {
        return null;
    }

    @Override
    public RectF b(Object image) {
        return null;
    }

    @Override
    public float[] e(Object image) {
        return null;
    }

    @Override
    public ImageView.ScaleType d(Object image) {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
