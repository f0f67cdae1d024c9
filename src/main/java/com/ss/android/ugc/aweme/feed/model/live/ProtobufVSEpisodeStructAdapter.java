package com.ss.android.ugc.aweme.feed.model.live;

import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

/**
 * Wire adapter for VSEpisodeStruct: its fields in declaration order take tags 1, 2, 3 and so on (see
 * StructFieldAdapter).
 */
public final class ProtobufVSEpisodeStructAdapter extends StructFieldAdapter<VSEpisodeStruct> {
    public ProtobufVSEpisodeStructAdapter() {
        super(VSEpisodeStruct.class);
    }
}
