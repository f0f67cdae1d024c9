package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for FollowersDetail: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufFollowersDetailV2Adapter extends StructFieldAdapter<FollowersDetail> {
    public ProtobufFollowersDetailV2Adapter() {
        super(FollowersDetail.class);
    }
}
