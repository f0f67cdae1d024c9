package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for RelationLabel: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufRelationLabelStructV2Adapter extends StructFieldAdapter<RelationLabel> {
    public ProtobufRelationLabelStructV2Adapter() {
        super(RelationLabel.class);
    }
}
