/*
 * Holds a live user's ID with start and end times kept as raw strings, so no parsing or range
 * check happens here.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveSchedule implements Serializable {
    @SerializedName("live_end_time")
    String liveEndTime;
    @SerializedName("live_start_time")
    String liveStartTime;
    @SerializedName("live_user_id")
    String liveUserId;
}
