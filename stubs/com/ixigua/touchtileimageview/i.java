// Stand-in for the touch tile image viewer library: how an image is aligned when it is first shown.
package com.ixigua.touchtileimageview;

public enum i {
    TOP, CENTER
}
