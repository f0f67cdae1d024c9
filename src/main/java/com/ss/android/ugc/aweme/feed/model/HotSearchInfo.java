/*
 * Holds no data, so its ADAPTER emits an empty body and skips all incoming tags.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class HotSearchInfo implements Serializable {
    public static final ProtoAdapter<HotSearchInfo> ADAPTER = new StructFieldAdapter<>(HotSearchInfo.class);
}
