package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for StoryIdItem: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufNewStoryIdStructV2Adapter extends StructFieldAdapter<StoryIdItem> {
    public ProtobufNewStoryIdStructV2Adapter() {
        super(StoryIdItem.class);
    }
}
