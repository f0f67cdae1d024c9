/*
 * A serializable model whose Wire adapter is a StructFieldAdapter built from this class.
 */
package com.ss.android.ugc.aweme.search;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class MixAuthorInfo implements Serializable {
    public static final ProtoAdapter<MixAuthorInfo> ADAPTER = new StructFieldAdapter<>(MixAuthorInfo.class);
}
