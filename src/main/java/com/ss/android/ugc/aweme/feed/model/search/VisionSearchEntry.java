/*
 * Serializable model without instance fields, whose single static member is a Wire adapter built
 * by StructFieldAdapter.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class VisionSearchEntry implements Serializable {
    public static final ProtoAdapter<VisionSearchEntry> ADAPTER = new StructFieldAdapter<>(VisionSearchEntry.class);
}
