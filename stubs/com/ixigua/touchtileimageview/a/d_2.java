// Stand-in for the touch tile image viewer library: the configuration of a long image (fit to width, from the top).
package com.ixigua.touchtileimageview.a;

public class d_2 extends FitConfiguration {
    public d_2() {
        super(true);
    }
}
