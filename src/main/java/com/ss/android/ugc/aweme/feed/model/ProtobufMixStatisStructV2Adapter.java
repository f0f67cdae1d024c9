package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for MixStatis: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufMixStatisStructV2Adapter extends StructFieldAdapter<MixStatis> {
    public ProtobufMixStatisStructV2Adapter() {
        super(MixStatis.class);
    }
}
