/*
 * Serializable model that Aweme holds under commerce_info, with a static StructFieldAdapter that
 * Java serialization leaves out.
 */
package com.ss.android.ugc.aweme.commerce;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class CommerceVideoAuthInfo implements Serializable {
    public static final ProtoAdapter<CommerceVideoAuthInfo> ADAPTER = new StructFieldAdapter<>(CommerceVideoAuthInfo.class);
}
