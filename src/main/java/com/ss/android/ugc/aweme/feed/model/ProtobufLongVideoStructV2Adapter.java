package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for LongVideoInfo: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufLongVideoStructV2Adapter extends StructFieldAdapter<LongVideoInfo> {
    public ProtobufLongVideoStructV2Adapter() {
        super(LongVideoInfo.class);
    }
}
