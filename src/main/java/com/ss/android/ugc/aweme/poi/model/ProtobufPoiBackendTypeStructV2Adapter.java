package com.ss.android.ugc.aweme.poi.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for PoiBackendTypeStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufPoiBackendTypeStructV2Adapter extends StructFieldAdapter<PoiBackendTypeStruct> {
    public ProtobufPoiBackendTypeStructV2Adapter() {
        super(PoiBackendTypeStruct.class);
    }
}
