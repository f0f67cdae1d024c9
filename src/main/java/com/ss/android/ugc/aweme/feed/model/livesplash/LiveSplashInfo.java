/*
 * Serializable model declaring no instance fields; its Wire ProtoAdapter is a StructFieldAdapter
 * constructed from this class.
 */
package com.ss.android.ugc.aweme.feed.model.livesplash;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class LiveSplashInfo implements Serializable {
    public static final ProtoAdapter<LiveSplashInfo> ADAPTER = new StructFieldAdapter<>(LiveSplashInfo.class);
}
