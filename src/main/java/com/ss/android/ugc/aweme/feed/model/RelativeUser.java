/*
 * Describes a related user: numeric uid, avatar images, follow status and three strings. Gson
 * fills it from JSON and ADAPTER handles protobuf.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class RelativeUser implements Serializable {
    @SerializedName("uid")
    long uid;

    @SerializedName("avatar")
    UrlModel avatar;

    @SerializedName("avatar_thumb")
    UrlModel avatarThumb;

    /**
     * Primitive int, so an absent follow_status reads as 0.
     */
    @SerializedName("follow_status")
    int followStatus;

    /**
     * sec_uid, nickname and remark_name start as "", so missing keys give empty strings rather
     * than null.
     */
    @SerializedName("sec_uid")
    String secUid = "";

    @SerializedName("nickname")
    String nickname = "";

    @SerializedName("remark_name")
    String remarkName = "";

    public static final ProtoAdapter<RelativeUser> ADAPTER =  new ProtobufRelativeUserStructV2Adapter();

}
