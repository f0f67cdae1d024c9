package com.ss.android.ugc.aweme.commerce.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for ActivityTimeRange: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufActivityTimeRangeV2Adapter extends StructFieldAdapter<ActivityTimeRange> {
    public ProtobufActivityTimeRangeV2Adapter() {
        super(ActivityTimeRange.class);
    }
}
