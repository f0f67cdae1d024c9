package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for NearbyCircleTip: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufNearbyCircleTipStructV2Adapter extends StructFieldAdapter<NearbyCircleTip> {
    public ProtobufNearbyCircleTipStructV2Adapter() {
        super(NearbyCircleTip.class);
    }
}
