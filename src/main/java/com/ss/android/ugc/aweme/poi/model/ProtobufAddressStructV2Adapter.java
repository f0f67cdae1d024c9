package com.ss.android.ugc.aweme.poi.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for AddressStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufAddressStructV2Adapter extends StructFieldAdapter<AddressStruct> {
    public ProtobufAddressStructV2Adapter() {
        super(AddressStruct.class);
    }
}
