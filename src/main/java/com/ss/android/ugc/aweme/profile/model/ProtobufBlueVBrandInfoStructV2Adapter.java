package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for BlueVBrandInfo: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufBlueVBrandInfoStructV2Adapter extends StructFieldAdapter<BlueVBrandInfo> {
    public ProtobufBlueVBrandInfoStructV2Adapter() {
        super(BlueVBrandInfo.class);
    }
}
