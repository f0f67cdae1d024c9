package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for LifeStoryBlock: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufLifeStoryBlockStructV2Adapter extends StructFieldAdapter<LifeStoryBlock> {
    public ProtobufLifeStoryBlockStructV2Adapter() {
        super(LifeStoryBlock.class);
    }
}
