/*
 * Serializable model whose only member is a shared Wire ProtoAdapter, created by
 * StructFieldAdapter for this class.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class ImpressionStructV2 implements Serializable {
    public static final ProtoAdapter<ImpressionStructV2> ADAPTER = new StructFieldAdapter<>(ImpressionStructV2.class);
}
