// Stand-in for the security SDK's config: app id, licence text, report threshold and the install's ids.
package com.bytedance.mobsec.metasec.ml;

public class a_2 {
    public final String aid;
    public final String license;
    public final int threshold;
    public final String deviceId;
    public final int region;
    public final String channel;
    public final String installId;
    public final String token;

    private a_2(a_3 b) {
        aid = b.aid;
        license = b.license;
        threshold = b.threshold;
        deviceId = b.deviceId;
        region = b.region;
        channel = b.channel;
        installId = b.installId;
        token = b.token;
    }

    /** Builder. */
    public static class a_3 {
        private final String aid;
        private final String license;
        private final int threshold;
        private String deviceId;
        private int region;
        private String channel;
        private String installId;
        private String token;

        public a_3(String aid, String license, int threshold) {
            this.aid = aid;
            this.license = license;
            this.threshold = threshold;
        }

        public a_3 a(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_3 a(int region) {
            this.region = region;
            return this;
        }

        public a_3 b(String channel) {
            this.channel = channel;
            return this;
        }

        public a_3 c(String installId) {
            this.installId = installId;
            return this;
        }

        public a_3 d(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
