// Stand-in for the touch tile image viewer library: options of an exit transition.
package com.ixigua.touchtileimageview.a;

public class a_2 {
    public boolean a;

    /** Whether the transition uses the image already shown. */
    public void a(boolean useShownImage) {
        a = useShownImage;
    }
}
