package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for PlatformSyncStatus: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufPlatformSyncStatusStructV2Adapter extends StructFieldAdapter<PlatformSyncStatus> {
    public ProtobufPlatformSyncStatusStructV2Adapter() {
        super(PlatformSyncStatus.class);
    }
}
