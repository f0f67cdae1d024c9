/*
 * Unread video count and the creation time of the newest unread video, Gson-mapped and
 * Wire-encodable.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class UnreadVideo implements Serializable {

    public static final ProtoAdapter<UnreadVideo> adapter = new ProtobufVideoUnreadStructV2Adapter();
    @SerializedName("unread_count")
    int unreadCount;
    @SerializedName("latest_unread_video_created_time")
    long latestUnreadVideoCreatedTime;

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public long getLatestUnreadVideoCreatedTime() {
        return this.latestUnreadVideoCreatedTime;
    }

    /**
     * This is the only setter, so the count can change locally after parsing while the time stays
     * as received.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
