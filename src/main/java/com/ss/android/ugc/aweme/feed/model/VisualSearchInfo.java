/*
 * Serializable model with no instance fields, exposing a Wire adapter made by StructFieldAdapter
 * for this class.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class VisualSearchInfo implements Serializable {
    public static final ProtoAdapter<VisualSearchInfo> ADAPTER = new StructFieldAdapter<>(VisualSearchInfo.class);
}
