/*
 * Carries no fields, so its ADAPTER encodes zero bytes and decodes to a fresh empty instance.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class CommerceConfigData implements Serializable {
    public static final ProtoAdapter<CommerceConfigData> ADAPTER = new StructFieldAdapter<>(CommerceConfigData.class);
}
