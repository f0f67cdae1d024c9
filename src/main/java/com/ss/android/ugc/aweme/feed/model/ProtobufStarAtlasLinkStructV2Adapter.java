package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for StarAtlasLink: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufStarAtlasLinkStructV2Adapter extends StructFieldAdapter<StarAtlasLink> {
    public ProtobufStarAtlasLinkStructV2Adapter() {
        super(StarAtlasLink.class);
    }
}
