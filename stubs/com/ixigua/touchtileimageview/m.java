// Stand-in for the touch tile image viewer's opener: where each image's thumbnail sits on screen, so the viewer can grow out of it and shrink back into it.
package com.ixigua.touchtileimageview;

import android.graphics.RectF;
import android.widget.ImageView;

public abstract class m {
    /** The thumbnail's bounds on screen, or null when there is none. */
    public abstract RectF a(Object image);

    /** The part of the thumbnail that is visible on screen, or null for all of it. */
    public abstract RectF b(Object image);

    /** The thumbnail's corner radii (8 values), or null for square corners. */
    public abstract float[] e(Object image);

    /** How the thumbnail scales its image. */
    public abstract ImageView.ScaleType d(Object image);
}
