package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for ExtraStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufExtraStructV2Adapter extends StructFieldAdapter<ExtraStruct> {
    public ProtobufExtraStructV2Adapter() {
        super(ExtraStruct.class);
    }
}
