// Stand-in for the sync SDK's config: the sync service id and the listener.
package com.bytedance.sync;

public class g {
    public final int serviceId;
    public final com.bytedance.sync.a.i listener;

    private g(int serviceId, com.bytedance.sync.a.i listener) {
        this.serviceId = serviceId;
        this.listener = listener;
    }

    /** Builder. */
    public static class a_2 {
        private final int serviceId;
        private com.bytedance.sync.a.i listener;

        public a_2(int serviceId) {
            this.serviceId = serviceId;
        }

        public a_2 a(com.bytedance.sync.a.i listener) {
            this.listener = listener;
            return this;
        }

        public g a() {
            return new g(serviceId, listener);
        }
    }
}
