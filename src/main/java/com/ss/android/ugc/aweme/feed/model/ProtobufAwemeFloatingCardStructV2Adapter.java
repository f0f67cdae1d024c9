package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for AwemeFloatingCardStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufAwemeFloatingCardStructV2Adapter extends StructFieldAdapter<AwemeFloatingCardStruct> {
    public ProtobufAwemeFloatingCardStructV2Adapter() {
        super(AwemeFloatingCardStruct.class);
    }
}
