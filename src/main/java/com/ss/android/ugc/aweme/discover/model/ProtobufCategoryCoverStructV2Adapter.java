package com.ss.android.ugc.aweme.discover.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for CategoryCover: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufCategoryCoverStructV2Adapter extends StructFieldAdapter<CategoryCover> {
    public ProtobufCategoryCoverStructV2Adapter() {
        super(CategoryCover.class);
    }
}
