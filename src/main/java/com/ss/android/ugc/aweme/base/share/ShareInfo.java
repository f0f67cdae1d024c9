/*
 * Serializable share model that Aweme holds under share_info; its static ADAPTER, a
 * StructFieldAdapter, is skipped by serialization.
 */
package com.ss.android.ugc.aweme.base.share;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class ShareInfo implements Serializable {
    public static final ProtoAdapter<ShareInfo> ADAPTER = new StructFieldAdapter<>(ShareInfo.class);
}
