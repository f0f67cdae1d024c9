/*
 * Marks a text span by begin and end offsets, decoded by Gson from JSON or by the static Wire
 * ProtoAdapter from protobuf.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class TextPosition implements Serializable {
    public static final ProtoAdapter<TextPosition> ADAPTER = new ProtobufPositionStructV2Adapter();
    @SerializedName("begin")
    int begin;
    @SerializedName("end")
    int end;
}
