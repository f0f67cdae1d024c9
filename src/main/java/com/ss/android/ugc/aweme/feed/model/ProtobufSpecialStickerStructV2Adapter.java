package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for SpecialSticker: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufSpecialStickerStructV2Adapter extends StructFieldAdapter<SpecialSticker> {
    public ProtobufSpecialStickerStructV2Adapter() {
        super(SpecialSticker.class);
    }
}
