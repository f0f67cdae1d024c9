package com.ss.android.ugc.aweme.discover.model;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for Announcement: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufAnnouncementStructV2Adapter extends StructFieldAdapter<Announcement> {
    public ProtobufAnnouncementStructV2Adapter() {
        super(Announcement.class);
    }
}
