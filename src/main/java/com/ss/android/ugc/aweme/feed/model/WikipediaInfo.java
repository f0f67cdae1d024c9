/*
 * Serializable model without instance fields; its only member is a Wire adapter from
 * StructFieldAdapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class WikipediaInfo implements Serializable {
    public static final ProtoAdapter<WikipediaInfo> ADAPTER = new StructFieldAdapter<>(WikipediaInfo.class);
}
