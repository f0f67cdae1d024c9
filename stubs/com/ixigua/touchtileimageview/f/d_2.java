// Stand-in for the touch tile image viewer library: a decoder of image regions (tiles).
package com.ixigua.touchtileimageview.f;

public interface d_2 {
}
