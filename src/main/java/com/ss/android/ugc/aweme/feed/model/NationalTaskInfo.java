/*
 * Serializable type with no fields; ADAPTER encodes an empty message and skips every tag when
 * decoding.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class NationalTaskInfo implements Serializable {
    public static final ProtoAdapter<NationalTaskInfo> ADAPTER = new StructFieldAdapter<>(NationalTaskInfo.class);
}
