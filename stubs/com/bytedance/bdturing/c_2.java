// Stand-in for the captcha SDK's config: the app's ids, language, region and event sink.
package com.bytedance.bdturing;

import android.content.Context;

public class c_2 {
    public enum b_2 {
        REGION_CN,
        REGION_SINGAPORE,
        REGION_USA_EAST
    }

    public final String aid;
    public final String appName;
    public final String versionCode;
    public final String language;
    public final String channel;
    public final d_2 eventSink;
    public final b_2 region;
    public final Context context;
    private String deviceId;
    private String installId;

    private c_2(a_2 b) {
        aid = b.aid;
        appName = b.appName;
        versionCode = b.versionCode;
        language = b.language;
        channel = b.channel;
        eventSink = b.eventSink;
        region = b.region;
        context = b.context;
    }

    public c_2 b(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public c_2 a(String installId) {
        this.installId = installId;
        return this;
    }

    /** Builder. */
    public static class a_2 {
        private String aid;
        private String appName;
        private String versionCode;
        private String language;
        private String channel;
        private d_2 eventSink;
        private b_2 region;
        private Context context;

        public a_2 a(String aid) {
            this.aid = aid;
            return this;
        }

        public a_2 b(String appName) {
            this.appName = appName;
            return this;
        }

        public a_2 c(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public a_2 d(String language) {
            this.language = language;
            return this;
        }

        public a_2 e(String channel) {
            this.channel = channel;
            return this;
        }

        public a_2 a(d_2 eventSink) {
            this.eventSink = eventSink;
            return this;
        }

        public a_2 a(b_2 region) {
            this.region = region;
            return this;
        }

        public c_2 a(Context context) {
            this.context = context;
            return new c_2(this);
        }
    }
}
