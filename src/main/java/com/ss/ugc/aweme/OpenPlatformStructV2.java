/*
 * Serializable model whose only member is a single shared Wire ProtoAdapter, created by
 * StructFieldAdapter for this class.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class OpenPlatformStructV2 implements Serializable {
    public static final ProtoAdapter<OpenPlatformStructV2> ADAPTER = new StructFieldAdapter<>(OpenPlatformStructV2.class);
}
