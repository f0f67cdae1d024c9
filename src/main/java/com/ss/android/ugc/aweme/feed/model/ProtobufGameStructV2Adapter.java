package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for GameStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufGameStructV2Adapter extends StructFieldAdapter<GameStruct> {
    public ProtobufGameStructV2Adapter() {
        super(GameStruct.class);
    }
}
