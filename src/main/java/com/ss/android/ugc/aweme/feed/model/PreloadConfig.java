/*
 * Holds numeric preload settings for two targets, comment and profile, each with an int switch, a
 * probability, a threshold and a median time, plus a model_v2 flag.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class PreloadConfig implements Serializable {

    public static final ProtoAdapter<PreloadConfig> ADAPTER =  new ProtobufPreloadStructV2Adapter();
    /**
     * Starts at -1, so a missing comment key stays distinguishable from an explicit 0.
     */
    @SerializedName("comment")
    public int comment = -1;

    @SerializedName("comment_pro")
    public double commentPro;

    @SerializedName("comment_thres")
    public double commentThres;

    @SerializedName("comment_median_time")
    public double commentMedianTime;

    /**
     * Same -1 default as comment, for the profile target.
     */
    @SerializedName("profile")
    public int profile = -1;

    @SerializedName("profile_pro")
    public double profilePro;

    @SerializedName("profile_thres")
    public double profileThres;

    @SerializedName("profile_median_time")
    public double profileMedianTime;

    /**
     * No initializer, so an absent model_v2 reads as 0.
     */
    @SerializedName("model_v2")
    public int modelV2;
}
