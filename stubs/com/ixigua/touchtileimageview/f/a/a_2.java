// Stand-in for the touch tile image viewer library: the default region decoder (the whole image is decoded at once).
package com.ixigua.touchtileimageview.f.a;

import com.ixigua.touchtileimageview.f.d_2;

public class a_2 implements d_2 {
}
