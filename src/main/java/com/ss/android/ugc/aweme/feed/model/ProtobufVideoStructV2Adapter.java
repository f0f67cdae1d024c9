package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for Video: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufVideoStructV2Adapter extends StructFieldAdapter<Video> {
    public ProtobufVideoStructV2Adapter() {
        super(Video.class);
    }
}
