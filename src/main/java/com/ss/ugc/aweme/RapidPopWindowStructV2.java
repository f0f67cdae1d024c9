package com.ss.ugc.aweme;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

/**
 * The welfare guide pop-up of a rapid red packet.
 */
public class RapidPopWindowStructV2 implements Serializable {
    public static final ProtoAdapter<RapidPopWindowStructV2> ADAPTER = new StructFieldAdapter<>(RapidPopWindowStructV2.class);
}
