// Stand-in for the touch tile image viewer library: how a transition shows the image (normal or long image).
package com.ixigua.touchtileimageview.d;

public interface c_2 {
    /** True when the image is laid out from its top rather than centred. */
    boolean a();
}
