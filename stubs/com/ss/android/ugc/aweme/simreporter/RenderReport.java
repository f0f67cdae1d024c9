// Stand-in for the playback reporter SDK: the RenderReport report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class RenderReport extends SimReport {
    public static class Builder {
        private final RenderReport report = new RenderReport();

        public Builder setCacheSize(Object value) {
            report.params.put("cache_size", value);
            return this;
        }

        public Builder setDuration(Object value) {
            report.params.put("duration", value);
            return this;
        }

        public Builder setFileSize(Object value) {
            report.params.put("file_size", value);
            return this;
        }

        public Builder setKey(Object value) {
            report.params.put("key", value);
            return this;
        }

        public Builder setPlayerType(Object value) {
            report.params.put("player_type", value);
            return this;
        }

        public Builder setSourceId(Object value) {
            report.params.put("source_id", value);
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

        public RenderReport build() {
            return report;
        }
    }
}
