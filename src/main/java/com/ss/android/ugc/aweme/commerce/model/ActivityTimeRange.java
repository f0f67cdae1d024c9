/*
 * Holds one start and end value plus a duration, for Gson and Wire; duration is a boxed Double and
 * may stay null, while start and end default to 0.
 */
package com.ss.android.ugc.aweme.commerce.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class ActivityTimeRange implements Serializable {
    public static final ProtoAdapter<ActivityTimeRange> ADAPTER = new ProtobufActivityTimeRangeV2Adapter();
    @SerializedName("duration")
    public Double duration;
    @SerializedName("end")
    double end;
    @SerializedName("start")
    double start;
}
