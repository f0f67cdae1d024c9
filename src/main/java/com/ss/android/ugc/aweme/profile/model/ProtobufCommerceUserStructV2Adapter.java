package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for CommerceUser: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufCommerceUserStructV2Adapter extends StructFieldAdapter<CommerceUser> {
    public ProtobufCommerceUserStructV2Adapter() {
        super(CommerceUser.class);
    }
}
