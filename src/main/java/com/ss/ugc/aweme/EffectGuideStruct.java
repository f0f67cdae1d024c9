/*
 * Serializable model whose only member is a shared Wire ProtoAdapter, created by
 * StructFieldAdapter for this class.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class EffectGuideStruct implements Serializable {
    public static final ProtoAdapter<EffectGuideStruct> ADAPTER = new StructFieldAdapter<>(EffectGuideStruct.class);
}
