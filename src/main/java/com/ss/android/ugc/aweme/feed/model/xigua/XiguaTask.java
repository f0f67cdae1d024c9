/*
 * Serializable model with no instance fields; its Wire ProtoAdapter is a StructFieldAdapter made
 * for this class.
 */
package com.ss.android.ugc.aweme.feed.model.xigua;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class XiguaTask implements Serializable {
    public static final ProtoAdapter<XiguaTask> ADAPTER = new StructFieldAdapter<>(XiguaTask.class);
}
