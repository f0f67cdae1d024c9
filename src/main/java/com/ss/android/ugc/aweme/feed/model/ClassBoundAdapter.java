package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

/**
 * One label of an Aweme's video_labels (tag 24).
 */
public class ClassBoundAdapter implements Serializable {
    public static final ProtoAdapter<ClassBoundAdapter> ADAPTER = new StructFieldAdapter<>(ClassBoundAdapter.class);
}
