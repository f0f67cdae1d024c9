/*
 * Groups a nested Video and VideoControl with a type code and a trailer start time, mapped from
 * JSON by Gson and from protobuf through the shared ADAPTER.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class LongVideoInfo implements Serializable {
    @SerializedName("video")
    Video video;

    @SerializedName("long_video_type")
    int longVideoType;

    @SerializedName("video_control")
    VideoControl videoControl;

    @SerializedName("trailer_start_time")
    double trailerStartTime;

    public static final ProtoAdapter<LongVideoInfo> ADAPTER =  new ProtobufLongVideoStructV2Adapter();
}
