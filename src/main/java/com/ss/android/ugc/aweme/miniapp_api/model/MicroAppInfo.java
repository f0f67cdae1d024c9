/*
 * Serializable model with no instance fields; it exposes a Wire adapter created by
 * StructFieldAdapter for this class.
 */
package com.ss.android.ugc.aweme.miniapp_api.model;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class MicroAppInfo implements Serializable {
    public static final ProtoAdapter<MicroAppInfo> ADAPTER = new StructFieldAdapter<>(MicroAppInfo.class);
}
