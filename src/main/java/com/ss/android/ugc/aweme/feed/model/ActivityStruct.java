/*
 * Serializable model that Aweme holds under activity; its static ADAPTER is a StructFieldAdapter
 * over this class.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class ActivityStruct implements Serializable {
    public static final ProtoAdapter<ActivityStruct> ADAPTER = new StructFieldAdapter<>(ActivityStruct.class);
}
