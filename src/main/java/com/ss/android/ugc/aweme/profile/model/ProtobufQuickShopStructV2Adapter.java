package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for QuickShop: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufQuickShopStructV2Adapter extends StructFieldAdapter<QuickShop> {
    public ProtobufQuickShopStructV2Adapter() {
        super(QuickShop.class);
    }
}
