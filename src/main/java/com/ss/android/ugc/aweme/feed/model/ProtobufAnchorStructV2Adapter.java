package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for Anchor: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufAnchorStructV2Adapter extends StructFieldAdapter<Anchor> {
    public ProtobufAnchorStructV2Adapter() {
        super(Anchor.class);
    }
}
