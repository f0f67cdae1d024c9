// Stand-in for the playback reporter SDK: the PlayStateInfo report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class PlayStateInfo extends SimReport {
    public static class Builder {
        private final PlayStateInfo report = new PlayStateInfo();

        public Builder setBitrate(Object value) {
            report.params.put("bitrate", value);
            return this;
        }

        public Builder setBufferedPercent(Object value) {
            report.params.put("buffered_percent", value);
            return this;
        }

        public Builder setCacheSize(Object value) {
            report.params.put("cache_size", value);
            return this;
        }

        public Builder setCached(Object value) {
            report.params.put("cached", value);
            return this;
        }

        public Builder setConfigVersion(Object value) {
            report.params.put("config_version", value);
            return this;
        }

        public Builder setCurrentPosition(Object value) {
            report.params.put("current_position", value);
            return this;
        }

        public Builder setDownloadedRatio(Object value) {
            report.params.put("downloaded_ratio", value);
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

        public Builder setGearNames(Object value) {
            report.params.put("gear_names", value);
            return this;
        }

        public Builder setHasLogPb(Object value) {
            report.params.put("has_log_pb", value);
            return this;
        }

        public Builder setInternalCode(Object value) {
            report.params.put("internal_code", value);
            return this;
        }

        public Builder setIsMainPlayer(Object value) {
            report.params.put("is_main_player", value);
            return this;
        }

        public Builder setIsPlaying(Object value) {
            report.params.put("is_playing", value);
            return this;
        }

        public Builder setIsRetry(Object value) {
            report.params.put("is_retry", value);
            return this;
        }

        public Builder setLastCode(Object value) {
            report.params.put("last_code", value);
            return this;
        }

        public Builder setNetworkSpeed(Object value) {
            report.params.put("network_speed", value);
            return this;
        }

        public Builder setPlayUrl(Object value) {
            report.params.put("play_url", value);
            return this;
        }

        public Builder setPlayerStats(Object value) {
            report.params.put("player_stats", value);
            return this;
        }

        public Builder setPlayerType(Object value) {
            report.params.put("player_type", value);
            return this;
        }

        public Builder setPreloadItems(Object value) {
            report.params.put("preload_items", value);
            return this;
        }

        public Builder setPreloadRanges(Object value) {
            report.params.put("preload_ranges", value);
            return this;
        }

        public Builder setPreloadSize(Object value) {
            report.params.put("preload_size", value);
            return this;
        }

        public Builder setPreloadedRatio(Object value) {
            report.params.put("preloaded_ratio", value);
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

        public Builder setSubCode(Object value) {
            report.params.put("sub_code", value);
            return this;
        }

        public Builder setTotalSize(Object value) {
            report.params.put("total_size", value);
            return this;
        }

        public Builder setVolume(Object value) {
            report.params.put("volume", value);
            return this;
        }

        public PlayStateInfo build() {
            return report;
        }
    }
}
