package com.bytedance.update_api;

public final class R {

    public static final class drawable {

        public static final int status_icon = 2131231640;

        public static final int status_icon_l = 2131231641;

        private drawable() {
        }
    }
}
