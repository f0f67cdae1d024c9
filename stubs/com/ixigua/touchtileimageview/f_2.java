// Stand-in for the touch tile image viewer library: an image file the viewer can read tiles from.
package com.ixigua.touchtileimageview;

import java.io.InputStream;

public interface f_2 {
    InputStream a();

    /** Releases the file. */
    void b();
}
