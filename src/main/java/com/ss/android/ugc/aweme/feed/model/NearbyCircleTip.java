/*
 * Describes a nearby circle tip: a long circle id, a title, a copywriter string and a list of
 * RelativeUser entries, with a shared protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;
import java.util.List;

public class NearbyCircleTip implements Serializable {
    /**
     * 同城圈ID
     */
    @SerializedName("douyin_circle_id")
    public long circleId;

    /**
     * 同城圈标题
     */
    @SerializedName("circle_title")
    public String circleTitle;

    @SerializedName("circle_copywriter")
    public String circleCopywriter;

    /**
     * Null when relative_users is absent; when present, Gson builds each element as a
     * RelativeUser.
     */
    @SerializedName("relative_users")
    public List<RelativeUser> relativeUsers;

    public static final ProtoAdapter<NearbyCircleTip> ADAPTER =  new ProtobufNearbyCircleTipStructV2Adapter();
}
