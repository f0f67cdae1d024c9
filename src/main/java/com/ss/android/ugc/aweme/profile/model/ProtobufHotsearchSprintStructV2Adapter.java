package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for HotSearchSprint: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufHotsearchSprintStructV2Adapter extends StructFieldAdapter<HotSearchSprint> {
    public ProtobufHotsearchSprintStructV2Adapter() {
        super(HotSearchSprint.class);
    }
}
