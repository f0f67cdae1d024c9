/*
 * Serializable model declaring no instance fields; the shared Wire adapter is a StructFieldAdapter
 * for this class.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class TcBonus implements Serializable {
    public static final ProtoAdapter<TcBonus> ADAPTER = new StructFieldAdapter<>(TcBonus.class);
}
