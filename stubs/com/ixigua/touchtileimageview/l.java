// Stand-in for the touch tile image viewer library: the viewer's gesture callbacks.
package com.ixigua.touchtileimageview;

public interface l {
    /** A single tap. */
    void a();

    /** A pull-down starts; true when it may go on. */
    boolean c();

    /** A pull-down ended without dismissing. */
    void b();

    /** Pull-down or transition progress, 0 (image in place) to 1 (gone). */
    void a(float progress);
}
