/*
 * Holds a single double, head_model_score, which is 0.0 when the key is absent, with a shared
 * protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class UserProfileScore implements Serializable {

    @SerializedName("head_model_score")
    double headModelScore;

    public static final ProtoAdapter<UserProfileScore> ADAPTER =  new ProtobufUserProfileStructV2Adapter();

}
