// Stand-in for the touch tile image viewer library: the display mode of a long image.
package com.ixigua.touchtileimageview.d;

public class b_2 implements c_2 {
    public static final b_2 a = new b_2();

    @Override
    public boolean a() {
        return true;
    }
}
