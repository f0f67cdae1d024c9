package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for MaterialFile: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufItemLikeEggDataV2Adapter extends StructFieldAdapter<MaterialFile> {
    public ProtobufItemLikeEggDataV2Adapter() {
        super(MaterialFile.class);
    }
}
