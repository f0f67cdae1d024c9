package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for HotListItem: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufHotListStructV2Adapter extends StructFieldAdapter<HotListItem> {
    public ProtobufHotListStructV2Adapter() {
        super(HotListItem.class);
    }
}
