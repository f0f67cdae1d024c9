// Stand-in for the playback reporter SDK: the PlaybackReport report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class PlaybackReport extends SimReport {
    public static class Builder {
        private final PlaybackReport report = new PlaybackReport();

        public Builder setFirstPlay(Object value) {
            report.params.put("first_play", value);
            return this;
        }

        public Builder setLoopCount(Object value) {
            report.params.put("loop_count", value);
            return this;
        }

        public Builder setPlayerType(Object value) {
            report.params.put("player_type", value);
            return this;
        }

        public Builder setPreSpeed(Object value) {
            report.params.put("pre_speed", value);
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

        public Builder setWatchedDuration(Object value) {
            report.params.put("watched_duration", value);
            return this;
        }

        public PlaybackReport build() {
            return report;
        }
    }
}
