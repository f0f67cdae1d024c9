// Stand-in for the playback reporter SDK: the StartReport report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class StartReport extends SimReport {
    public static class Builder {
        private final StartReport report = new StartReport();

        public Builder setAppId(Object value) {
            report.params.put("app_id", value);
            return this;
        }

        public Builder setAppVersion(Object value) {
            report.params.put("app_version", value);
            return this;
        }

        public Builder setBitrate(Object value) {
            report.params.put("bitrate", value);
            return this;
        }

        public Builder setCodecType(Object value) {
            report.params.put("codec_type", value);
            return this;
        }

        public Builder setDecoderType(Object value) {
            report.params.put("decoder_type", value);
            return this;
        }

        public Builder setEngineType(Object value) {
            report.params.put("engine_type", value);
            return this;
        }

        public Builder setFetchCount(Object value) {
            report.params.put("fetch_count", value);
            return this;
        }

        public Builder setKey(Object value) {
            report.params.put("key", value);
            return this;
        }

        public Builder setNetworkType(Object value) {
            report.params.put("network_type", value);
            return this;
        }

        public Builder setPlayBitrate(Object value) {
            report.params.put("play_bitrate", value);
            return this;
        }

        public Builder setQualityType(Object value) {
            report.params.put("quality_type", value);
            return this;
        }

        public Builder setRefetched(Object value) {
            report.params.put("refetched", value);
            return this;
        }

        public Builder setStartTime(Object value) {
            report.params.put("start_time", value);
            return this;
        }

        public Builder setStrategyType(Object value) {
            report.params.put("strategy_type", value);
            return this;
        }

        public Builder setVideoDuration(Object value) {
            report.params.put("video_duration", value);
            return this;
        }

        public StartReport build() {
            return report;
        }
    }
}
