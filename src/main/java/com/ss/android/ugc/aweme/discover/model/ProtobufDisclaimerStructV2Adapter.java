package com.ss.android.ugc.aweme.discover.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for Disclaimer: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufDisclaimerStructV2Adapter extends StructFieldAdapter<Disclaimer> {
    public ProtobufDisclaimerStructV2Adapter() {
        super(Disclaimer.class);
    }
}
