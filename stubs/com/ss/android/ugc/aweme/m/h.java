// Stand-in for the thread-pool kit's pool spec: kind and size.
package com.ss.android.ugc.aweme.m;

public class h {
    public final k type;
    public final int size;

    private h(k type, int size) {
        this.type = type;
        this.size = size;
    }

    public static a_2 a(k type) {
        return new a_2(type);
    }

    /** Builder. */
    public static class a_2 {
        private final k type;
        private int size = 1;

        a_2(k type) {
            this.type = type;
        }

        public a_2 a(int size) {
            this.size = size;
            return this;
        }

        public h a() {
            return new h(type, size);
        }
    }
}
