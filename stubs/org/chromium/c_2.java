// Stand-in for the native network stack's dependency holder (there is no native stack; it only keeps the adapter).
package org.chromium;

import com.bytedance.ttnet.b.a_2;

public final class c_2 {
    private static final c_2 instance = new c_2();
    private volatile a_2 depend;

    public static c_2 a() {
        return instance;
    }

    public void a(a_2 depend) {
        this.depend = depend;
    }

    public a_2 b() {
        return depend;
    }
}
