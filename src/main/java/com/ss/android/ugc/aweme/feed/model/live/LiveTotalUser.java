/*
 * Gson model that holds one total user count from "total_user".
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveTotalUser implements Serializable {
  @SerializedName("total_user")
  int totalUser;
}
