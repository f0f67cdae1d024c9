package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for RecommendItem: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufRecommendItemStructV2Adapter extends StructFieldAdapter<RecommendItem> {
    public ProtobufRecommendItemStructV2Adapter() {
        super(RecommendItem.class);
    }
}
