package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for MixStatus: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufMixStatusStructV2Adapter extends StructFieldAdapter<MixStatus> {
    public ProtobufMixStatusStructV2Adapter() {
        super(MixStatus.class);
    }
}
