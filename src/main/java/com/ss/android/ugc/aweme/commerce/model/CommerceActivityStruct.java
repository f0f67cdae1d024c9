/*
 * Describes one commerce activity: act and material type numbers, an image, a title, the
 * jumpWebUrl and jumpOpenUrl strings, start, end and appear times, a list of time ranges, two
 * tracking UrlModels and an optional lottie string. Gson fills it by the serialized names, and
 * Wire fills it through ADAPTER, whose builder overwrites only the fields it received. Title and
 * both jump URLs default to an empty string, while lottie, the UrlModel fields and timeRange start
 * as null.
 */
package com.ss.android.ugc.aweme.commerce.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

public class CommerceActivityStruct implements Serializable {
    public static final ProtoAdapter<CommerceActivityStruct> ADAPTER = new ProtobufCommerceActivityStructV2Adapter();
    @SerializedName("act_type")
    int actType;
    @SerializedName("appear_time")
    long appearTime;
    @SerializedName("click_track_url_list")
    UrlModel clickTrackUrlList;
    @SerializedName("end_time")
    long endTime;
    @SerializedName("image")
    UrlModel image;
    @SerializedName("jump_open_url")
    String jumpOpenUrl = "";
    @SerializedName("jump_web_url")
    String jumpWebUrl = "";
    @SerializedName("lottie")
    String lottie;
    @SerializedName("material_type")
    int materialType;
    @SerializedName("start_time")
    long startTime;
    @SerializedName("time_range")
    List<ActivityTimeRange> timeRange;
    @SerializedName("title")
    String title = "";
    @SerializedName("track_url_list")
    UrlModel trackUrlList;
}
