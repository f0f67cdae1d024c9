package com.ss.android.ugc.aweme.feed.model;

/**
 * Wire adapter for NationalTaskLink: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufNationalTaskLinkStructV2Adapter extends StructFieldAdapter<NationalTaskLink> {
    public ProtobufNationalTaskLinkStructV2Adapter() {
        super(NationalTaskLink.class);
    }
}
