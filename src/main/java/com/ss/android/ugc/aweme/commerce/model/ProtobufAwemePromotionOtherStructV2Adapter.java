package com.ss.android.ugc.aweme.commerce.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for AwemePromotionOtherStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufAwemePromotionOtherStructV2Adapter extends StructFieldAdapter<AwemePromotionOtherStruct> {
    public ProtobufAwemePromotionOtherStructV2Adapter() {
        super(AwemePromotionOtherStruct.class);
    }
}
