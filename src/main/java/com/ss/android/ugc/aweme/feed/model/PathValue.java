package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

/**
 * The star atlas info of an Aweme (tag 90).
 */
public class PathValue implements Serializable {
    public static final ProtoAdapter<PathValue> ADAPTER = new StructFieldAdapter<>(PathValue.class);
}
