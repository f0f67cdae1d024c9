// Stand-in for the playback reporter SDK: the PreloadRequestInfo report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class PreloadRequestInfo extends SimReport {
    public static class Builder {
        private final PreloadRequestInfo report = new PreloadRequestInfo();

        public Builder setAppVersion(Object value) {
            report.params.put("app_version", value);
            return this;
        }

        public Builder setIsPreload(Object value) {
            report.params.put("is_preload", value);
            return this;
        }

        public Builder setNetworkType(Object value) {
            report.params.put("network_type", value);
            return this;
        }

        public Builder setPlayerCore(Object value) {
            report.params.put("player_core", value);
            return this;
        }

        public Builder setPreloadType(Object value) {
            report.params.put("preload_type", value);
            return this;
        }

        public Builder setRequestId(Object value) {
            report.params.put("request_id", value);
            return this;
        }

        public Builder setStartTimestamp(Object value) {
            report.params.put("start_timestamp", value);
            return this;
        }

        public Builder setUpdateVersionCode(Object value) {
            report.params.put("update_version_code", value);
            return this;
        }

        public Builder setVideoDuration(Object value) {
            report.params.put("video_duration", value);
            return this;
        }

        public PreloadRequestInfo build() {
            return report;
        }
    }
}
