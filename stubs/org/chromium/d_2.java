// Stand-in for the native network stack's adapter holder (there is no native stack; it only keeps the adapter).
package org.chromium;

import com.bytedance.ttnet.b.a_2;

public final class d_2 {
    private static final d_2 instance = new d_2();
    private volatile a_2 adapter;

    public static d_2 a() {
        return instance;
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
    }

    public a_2 getAdapter() {
        return adapter;
    }
}
