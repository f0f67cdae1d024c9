// Stand-in for the network SDK's HTTP header, by its named face.
package com.bytedance.retrofit2.client;

public class Header extends b_2 {
    public Header(String name, String value) {
        super(name, value);
    }
}
