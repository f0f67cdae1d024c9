/*
 * A serializable model whose Wire adapter is a StructFieldAdapter built from this class.
 */
package com.ss.android.ugc.aweme.search.caption;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class LinkMatch implements Serializable {
    public static final ProtoAdapter<LinkMatch> ADAPTER = new StructFieldAdapter<>(LinkMatch.class);
}
