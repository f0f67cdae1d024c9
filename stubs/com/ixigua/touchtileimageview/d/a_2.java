// Stand-in for the touch tile image viewer library: the display mode of a normal image.
package com.ixigua.touchtileimageview.d;

public class a_2 implements c_2 {
    public static final a_2 a = new a_2();

    @Override
    public boolean a() {
        return false;
    }
}
