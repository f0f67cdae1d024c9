package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for CommercePermission: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufCommercePermissionStructV2Adapter extends StructFieldAdapter<CommercePermission> {
    public ProtobufCommercePermissionStructV2Adapter() {
        super(CommercePermission.class);
    }
}
