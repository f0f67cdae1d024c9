package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for LinkUserInfo: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufLinkUserInfoStructV2Adapter extends StructFieldAdapter<LinkUserInfo> {
    public ProtobufLinkUserInfoStructV2Adapter() {
        super(LinkUserInfo.class);
    }
}
