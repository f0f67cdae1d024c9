package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for VideoControl: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufVideoControlV2Adapter extends StructFieldAdapter<VideoControl> {
    public ProtobufVideoControlV2Adapter() {
        super(VideoControl.class);
    }
}
