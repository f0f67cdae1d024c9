// Stand-in for the push starter's switch: the Application.onCreate hook is off.
package com.bytedance.push.q;

public class b_2 {
    public static boolean a = false;
}
