package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for UnreadVideo: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufVideoUnreadStructV2Adapter extends StructFieldAdapter<UnreadVideo> {
    public ProtobufVideoUnreadStructV2Adapter() {
        super(UnreadVideo.class);
    }
}
