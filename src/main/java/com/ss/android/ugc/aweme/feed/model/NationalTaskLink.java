/*
 * Holds a link card: title and subtitle, an id, an avatar image and two target strings, open_url
 * and web_url. Gson maps each key, and ADAPTER handles protobuf input.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class NationalTaskLink implements Serializable {
    @SerializedName("title")
    String title;

    @SerializedName("id")
    String id;

    @SerializedName("avatar_icon")
    UrlModel avatarIcon;

    @SerializedName("open_url")
    String openUrl;

    @SerializedName("web_url")
    String webUrl;

    @SerializedName("sub_title")
    String subTitle;

    public static final ProtoAdapter<NationalTaskLink> ADAPTER =  new ProtobufNationalTaskLinkStructV2Adapter();
}
