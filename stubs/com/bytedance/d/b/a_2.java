// Stand-in for the experiment SDK's switch of the runtime-tuning experiment: no experiment is fetched here, so the default holds.
package com.bytedance.d.b;

public class a_2 {
    public static boolean a(boolean defaultValue) {
        return defaultValue;
    }
}
