// Stand-in for the thread-pool kit's pool spec: kind and size.
package com.ss.android.ugc.aweme.m;

public class h {
    public final k type;
    public final int size;
    public final String name;

    private h(k type, int size, String name) {
        this.type = type;
        this.size = size;
        this.name = name;
    }

    public static a_2 a(k type) {
        return new a_2(type);
    }

    /** Builder. */
    public static class a_2 {
        private final k type;
        private int size = 1;
        private String name;

        a_2(k type) {
            this.type = type;
        }

        public a_2 a(int size) {
            this.size = size;
            return this;
        }

        /** Name of the pool's threads. */
        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        public h a() {
            return new h(type, size, name);
        }
    }
}
