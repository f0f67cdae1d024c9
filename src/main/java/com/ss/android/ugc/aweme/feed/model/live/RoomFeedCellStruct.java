/*
 * Serializable model that declares no instance fields; its Wire ProtoAdapter is a
 * StructFieldAdapter created with this class.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class RoomFeedCellStruct implements Serializable {
    public static final ProtoAdapter<RoomFeedCellStruct> ADAPTER = new StructFieldAdapter<>(RoomFeedCellStruct.class);
}
