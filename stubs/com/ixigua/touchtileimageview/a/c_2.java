// Stand-in for the touch tile image viewer library: the configuration of a normal image (whole image, centred).
package com.ixigua.touchtileimageview.a;

public class c_2 extends FitConfiguration {
    public c_2() {
        super(false);
    }
}
