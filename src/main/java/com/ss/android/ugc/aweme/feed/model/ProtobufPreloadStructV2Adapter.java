package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for PreloadConfig: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufPreloadStructV2Adapter extends StructFieldAdapter<PreloadConfig> {
    public ProtobufPreloadStructV2Adapter() {
        super(PreloadConfig.class);
    }
}
