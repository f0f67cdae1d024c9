/*
 * Per-source follower record, Gson-mapped from JSON and Wire-encodable through adapter. Besides
 * name, count and icon, it carries open, download and store identifiers plus a package and app
 * name, each null when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class FollowersDetail implements Serializable {

    public static final ProtoAdapter<FollowersDetail> adapter = new ProtobufFollowersDetailV2Adapter();
    @SerializedName("name")
    String name;
    /**
     * This is an int, so a count above 2147483647 in the JSON makes Gson throw JsonSyntaxException
     * instead of wrapping around.
     */
    @SerializedName("fans_count")
    int fansCount;
    @SerializedName("icon")
    String icon;
    @SerializedName("open_url")
    String openUrl;
    @SerializedName("apple_id")
    String appleId;
    @SerializedName("download_url")
    String downloadUrl;
    @SerializedName("package_name")
    String packageName;
    @SerializedName("app_name")
    String appName;


}
