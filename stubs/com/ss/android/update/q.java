// Stand-in for the update SDK's config: common context, force-exit callback, icon, file-provider authority, device id and strategy.
package com.ss.android.update;

import com.bytedance.services.app.common.context.api.AppCommonContext;

public class q {
    private final a_2 b;

    private q(a_2 builder) {
        this.b = builder;
    }

    public AppCommonContext getCommonContext() {
        return b.commonContext;
    }

    public String getDeviceId() {
        return b.deviceId;
    }

    /** Strategy info. */
    public af d() {
        return b.strategy;
    }

    /** Force-exit callback. */
    public g e() {
        return b.forceExit;
    }

    /** Builder. */
    public static class a_2 {
        private AppCommonContext commonContext;
        private g forceExit;
        private int iconRes;
        private String authority;
        private String deviceId;
        private af strategy;
        private boolean useStrategy;
        private long checkInterval;

        public a_2 a(AppCommonContext commonContext) {
            this.commonContext = commonContext;
            return this;
        }

        public a_2 a(g forceExit) {
            this.forceExit = forceExit;
            return this;
        }

        public a_2 a(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public a_2 a(String authority) {
            this.authority = authority;
            return this;
        }

        public a_2 b(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_2 a(af strategy) {
            this.strategy = strategy;
            return this;
        }

        public a_2 a(boolean useStrategy) {
            this.useStrategy = useStrategy;
            return this;
        }

        public a_2 a(long checkInterval) {
            this.checkInterval = checkInterval;
            return this;
        }

        public q a() {
            return new q(this);
        }
    }
}
