package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

/**
 * The aweme_control of an Aweme (tag 109).
 */
public class StringValue implements Serializable {
    public static final ProtoAdapter<StringValue> ADAPTER = new StructFieldAdapter<>(StringValue.class);
}
