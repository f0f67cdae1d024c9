/*
 * Serializable element of Aweme's anchors list, paired with a static StructFieldAdapter over this
 * class.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class AnchorInfo implements Serializable {
    public static final ProtoAdapter<AnchorInfo> ADAPTER = new StructFieldAdapter<>(AnchorInfo.class);
}
