/*
 * Gson model that holds a user's follower count, following count, follow status and push status,
 * each as a long.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserFollowStats implements Serializable {
  @SerializedName("follower_count")
  long followerCount;
  @SerializedName("follow_status")
  long followStatus;
  @SerializedName("push_status")
  long pushStatus;
  @SerializedName("following_count")
  long followingCount;
}
