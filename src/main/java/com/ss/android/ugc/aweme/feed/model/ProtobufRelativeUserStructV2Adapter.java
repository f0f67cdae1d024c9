package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for RelativeUser: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufRelativeUserStructV2Adapter extends StructFieldAdapter<RelativeUser> {
    public ProtobufRelativeUserStructV2Adapter() {
        super(RelativeUser.class);
    }
}
