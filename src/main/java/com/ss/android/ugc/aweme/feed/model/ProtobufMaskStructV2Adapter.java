package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for Mask: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufMaskStructV2Adapter extends StructFieldAdapter<Mask> {
    public ProtobufMaskStructV2Adapter() {
        super(Mask.class);
    }
}
