/*
 * Empty message type whose ADAPTER encodes nothing and treats every tag it decodes as unknown,
 * skipping it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class Status implements Serializable {
    public static final ProtoAdapter<Status> ADAPTER = new StructFieldAdapter<>(Status.class);
}
