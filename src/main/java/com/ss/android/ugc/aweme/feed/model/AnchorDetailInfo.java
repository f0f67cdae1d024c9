/*
 * Serializable model that Aweme holds under anchor_info, with a static StructFieldAdapter built
 * from this class.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class AnchorDetailInfo implements Serializable {
    public static final ProtoAdapter<AnchorDetailInfo> ADAPTER = new StructFieldAdapter<>(AnchorDetailInfo.class);
}
