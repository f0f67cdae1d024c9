// Stand-in for the touch tile image viewer library: what the viewer shows and its transitions without an opener.
package com.ixigua.touchtileimageview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public interface j {
    /** Shows the drawable, aligned as given. */
    void a(Drawable drawable, i alignment);

    /** Stops showing the drawable. */
    void b(Drawable drawable);

    /** Enter transition from the given bounds (null: fade in). */
    void a(RectF from, RectF fromClip, boolean longImage, com.ixigua.touchtileimageview.a.a_2 config);

    /** Exit transition to the given bounds (null: fade out); endAction runs at its end. */
    void a(RectF to, RectF toClip, boolean longImage, com.ixigua.touchtileimageview.a.a_2 config, Runnable endAction);
}
