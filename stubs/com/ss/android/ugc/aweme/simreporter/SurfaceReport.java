// Stand-in for the playback reporter SDK: the SurfaceReport report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class SurfaceReport extends SimReport {
    public static class Builder {
        private final SurfaceReport report = new SurfaceReport();

        public Builder setCacheSize(Object value) {
            report.params.put("cache_size", value);
            return this;
        }

        public Builder setDuration(Object value) {
            report.params.put("duration", value);
            return this;
        }

        public Builder setErrorCode(Object value) {
            report.params.put("error_code", value);
            return this;
        }

        public Builder setErrorInfo(Object value) {
            report.params.put("error_info", value);
            return this;
        }

        public Builder setFileSize(Object value) {
            report.params.put("file_size", value);
            return this;
        }

        public Builder setGearNames(Object value) {
            report.params.put("gear_names", value);
            return this;
        }

        public Builder setHardwareDecode(Object value) {
            report.params.put("hardware_decode", value);
            return this;
        }

        public Builder setInternalCode(Object value) {
            report.params.put("internal_code", value);
            return this;
        }

        public Builder setKey(Object value) {
            report.params.put("key", value);
            return this;
        }

        public Builder setOriginalErrorCode(Object value) {
            report.params.put("original_error_code", value);
            return this;
        }

        public Builder setPlayUrls(Object value) {
            report.params.put("play_urls", value);
            return this;
        }

        public Builder setPlayerType(Object value) {
            report.params.put("player_type", value);
            return this;
        }

        public Builder setReady(Object value) {
            report.params.put("ready", value);
            return this;
        }

        public Builder setReportKey(Object value) {
            report.params.put("report_key", value);
            return this;
        }

        public Builder setSourceId(Object value) {
            report.params.put("source_id", value);
            return this;
        }

        public Builder setSpeed(Object value) {
            report.params.put("speed", value);
            return this;
        }

        public Builder setStartTime(Object value) {
            report.params.put("start_time", value);
            return this;
        }

        public Builder setStarted(Object value) {
            report.params.put("started", value);
            return this;
        }

        public Builder setStrategyType(Object value) {
            report.params.put("strategy_type", value);
            return this;
        }

        public Builder setVideoCacheSize(Object value) {
            report.params.put("video_cache_size", value);
            return this;
        }

        public SurfaceReport build() {
            return report;
        }
    }
}
