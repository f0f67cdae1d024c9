// Stand-in for the playback reporter SDK: the VideoPlayInfo report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class VideoPlayInfo extends SimReport {
    public static class Builder {
        private final VideoPlayInfo report = new VideoPlayInfo();

        public Builder setAsyncInit(Object value) {
            report.params.put("async_init", value);
            return this;
        }

        public Builder setBitrate(Object value) {
            report.params.put("bitrate", value);
            return this;
        }

        public Builder setCalcBitrate(Object value) {
            report.params.put("calc_bitrate", value);
            return this;
        }

        public Builder setCodecName(Object value) {
            report.params.put("codec_name", value);
            return this;
        }

        public Builder setConfigVersion(Object value) {
            report.params.put("config_version", value);
            return this;
        }

        public Builder setDecodeType(Object value) {
            report.params.put("decode_type", value);
            return this;
        }

        public Builder setDuration(Object value) {
            report.params.put("duration", value);
            return this;
        }

        public Builder setFormatType(Object value) {
            report.params.put("format_type", value);
            return this;
        }

        public Builder setFrameRate(Object value) {
            report.params.put("frame_rate", value);
            return this;
        }

        public Builder setGearList(Object value) {
            report.params.put("gear_list", value);
            return this;
        }

        public Builder setHardwareDecode(Object value) {
            report.params.put("hardware_decode", value);
            return this;
        }

        public Builder setIndex(Object value) {
            report.params.put("index", value);
            return this;
        }

        public Builder setIsPlaying(Object value) {
            report.params.put("is_playing", value);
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

        public Builder setPlayTime(Object value) {
            report.params.put("play_time", value);
            return this;
        }

        public Builder setPlayerCore(Object value) {
            report.params.put("player_core", value);
            return this;
        }

        public Builder setPlayerCoreType(Object value) {
            report.params.put("player_core_type", value);
            return this;
        }

        public Builder setPreloadSize(Object value) {
            report.params.put("preload_size", value);
            return this;
        }

        public Builder setPreloadSpeed(Object value) {
            report.params.put("preload_speed", value);
            return this;
        }

        public Builder setPreloadState(Object value) {
            report.params.put("preload_state", value);
            return this;
        }

        public Builder setQualityType(Object value) {
            report.params.put("quality_type", value);
            return this;
        }

        public Builder setRenderEndTime(Object value) {
            report.params.put("render_end_time", value);
            return this;
        }

        public Builder setRenderStartTime(Object value) {
            report.params.put("render_start_time", value);
            return this;
        }

        public Builder setRenderType(Object value) {
            report.params.put("render_type", value);
            return this;
        }

        public Builder setRequestId(Object value) {
            report.params.put("request_id", value);
            return this;
        }

        public Builder setSdkVersion(Object value) {
            report.params.put("sdk_version", value);
            return this;
        }

        public Builder setSessionExtra(Object value) {
            report.params.put("session_extra", value);
            return this;
        }

        public Builder setSessionInfo(Object value) {
            report.params.put("session_info", value);
            return this;
        }

        public Builder setStartTimestamp(Object value) {
            report.params.put("start_timestamp", value);
            return this;
        }

        public Builder setVideoModelChanged(Object value) {
            report.params.put("video_model_changed", value);
            return this;
        }

        public VideoPlayInfo build() {
            return report;
        }
    }
}
