// Stand-in for the touch tile image viewer library: what a pull-down gesture does to the image.
package com.ixigua.touchtileimageview;

public enum h {
    None, Transition, TransitionAndScale
}
