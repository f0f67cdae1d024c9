// Stand-in for the touch tile image viewer library: the image's rotation.
package com.ixigua.touchtileimageview;

public final class e_2 {
    public static final e_2 a = new e_2(0);

    /** Degrees, a multiple of 90. */
    public final int b;

    public e_2(int degrees) {
        this.b = degrees;
    }
}
