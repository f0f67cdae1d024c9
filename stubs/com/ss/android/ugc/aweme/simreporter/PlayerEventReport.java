// Stand-in for the playback reporter SDK: the PlayerEventReport report; its builder puts each value under its snake_case name.
package com.ss.android.ugc.aweme.simreporter;

public class PlayerEventReport extends SimReport {
    public static class Builder {
        private final PlayerEventReport report = new PlayerEventReport();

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

        public Builder setCodecType(Object value) {
            report.params.put("codec_type", value);
            return this;
        }

        public Builder setDecoderType(Object value) {
            report.params.put("decoder_type", value);
            return this;
        }

        public Builder setDuration(Object value) {
            report.params.put("duration", value);
            return this;
        }

        public Builder setEngineType(Object value) {
            report.params.put("engine_type", value);
            return this;
        }

        public Builder setExtraInfo(Object value) {
            report.params.put("extra_info", value);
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

        public Builder setKey(Object value) {
            report.params.put("key", value);
            return this;
        }

        public Builder setNetworkSpeed(Object value) {
            report.params.put("network_speed", value);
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

        public Builder setPreRender(Object value) {
            report.params.put("pre_render", value);
            return this;
        }

        public Builder setPreloadRecord(Object value) {
            report.params.put("preload_record", value);
            return this;
        }

        public Builder setQualityType(Object value) {
            report.params.put("quality_type", value);
            return this;
        }

        public Builder setReady(Object value) {
            report.params.put("ready", value);
            return this;
        }

        public Builder setRenderType(Object value) {
            report.params.put("render_type", value);
            return this;
        }

        public Builder setReportState(Object value) {
            report.params.put("report_state", value);
            return this;
        }

        public Builder setRetryCount(Object value) {
            report.params.put("retry_count", value);
            return this;
        }

        public Builder setServerCode(Object value) {
            report.params.put("server_code", value);
            return this;
        }

        public Builder setSpeedAt(Object value) {
            report.params.put("speed_at", value);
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

        public Builder setStreamType(Object value) {
            report.params.put("stream_type", value);
            return this;
        }

        public PlayerEventReport build() {
            return report;
        }
    }
}
