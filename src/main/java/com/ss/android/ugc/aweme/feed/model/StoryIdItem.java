/*
 * Holds a story id string, null by default, and an int offset, 0 by default, with a shared
 * protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class StoryIdItem implements Serializable {
    @SerializedName("id")
    String id = null;

    @SerializedName("offset")
    int offset = 0;

    public static final ProtoAdapter<StoryIdItem> ADAPTER =  new ProtobufNewStoryIdStructV2Adapter();
}
