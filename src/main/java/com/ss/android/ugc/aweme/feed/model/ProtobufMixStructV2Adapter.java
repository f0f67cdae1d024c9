package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for Mix: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufMixStructV2Adapter extends StructFieldAdapter<Mix> {
    public ProtobufMixStructV2Adapter() {
        super(Mix.class);
    }
}
