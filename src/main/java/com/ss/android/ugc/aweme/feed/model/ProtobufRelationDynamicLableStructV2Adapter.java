package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for RelationDynamicLabel: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufRelationDynamicLableStructV2Adapter extends StructFieldAdapter<RelationDynamicLabel> {
    public ProtobufRelationDynamicLableStructV2Adapter() {
        super(RelationDynamicLabel.class);
    }
}
