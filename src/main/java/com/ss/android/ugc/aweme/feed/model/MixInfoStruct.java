package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

/**
 * The mix a Dou discount points to.
 */
public class MixInfoStruct implements Serializable {
    public static final ProtoAdapter<MixInfoStruct> ADAPTER = new StructFieldAdapter<>(MixInfoStruct.class);
}
