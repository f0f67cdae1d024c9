package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for QuickShopSecondFloor: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufQuickShopSecondFloorV2Adapter extends StructFieldAdapter<QuickShopSecondFloor> {
    public ProtobufQuickShopSecondFloorV2Adapter() {
        super(QuickShopSecondFloor.class);
    }
}
