/*
 * Gson-mapped urge state in private fields: two int codes, two long times and a long unread count,
 * each 0 when its key is absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrgeInfo implements Serializable {

    @SerializedName("user_urged")
    private int userUrged;
    @SerializedName("latest_room_time")
    private long latestRoomTime;
    @SerializedName("latest_aweme_time")
    private long latestAwemeTime;
    @SerializedName("urge_unread_count")
    private long urgeUnreadCount;
    @SerializedName("block_urge_setting")
    private int blockUrgeSetting;



}
