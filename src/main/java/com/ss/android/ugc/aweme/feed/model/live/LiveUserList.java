/*
 * Gson model that holds a user count and a list of User records read from "users_info".
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.profile.model.User;

import java.io.Serializable;
import java.util.List;

public class LiveUserList implements Serializable {
  @SerializedName("count")
  int count;
  @SerializedName("users_info")
  List<User> usersInfo;
}
