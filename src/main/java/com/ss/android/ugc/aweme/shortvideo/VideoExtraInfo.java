/*
 * Holds extra metadata for a video that Gson reads from and writes to JSON under the
 * SerializedName keys, and that can be passed whole through Java serialization. parse turns a JSON
 * string into an instance and never returns null. It falls back to a default-built object when the
 * input is empty or Gson throws. getOcrLocation parses a second JSON string kept in ocrLocation
 * into a RectBox on each call. isTeenVideo turns an int flag into a boolean.
 */
package com.ss.android.ugc.aweme.shortvideo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.feed.model.RectBox;
import com.ss.android.ugc.aweme.feed.model.VPAInfo;
import com.ss.android.ugc.aweme.shortvideo.model.MvInfo;
import com.ss.android.ugc.aweme.shortvideo.model.VimoInfo;

import java.io.Serializable;

public class VideoExtraInfo implements Serializable {


    @SerializedName("hproject_info")
    public
    @Nullable
    HprojectInfo hprojectInfo;
    @SerializedName("mv_info")
    public MvInfo mvInfo;
    @SerializedName("vpa_info")
    public VPAInfo vpaInfo = new VPAInfo(false, 0);
    @SerializedName("mv_id")
    public String mvId;
    @SerializedName("mv_type")
    public int mvType;
    @SerializedName("welfare_activity_id")
    public String welfareActivityId;
    @SerializedName("status_template_id")
    public String statusTemplateId;
    @SerializedName("original_group_id")
    private String originalGroupId = "-1";
    @SerializedName("original_gid_distance")
    private int originalGidDistance = 0;
    @SerializedName("koi_fish")
    public int koiFish;
    @SerializedName("is_teen_video")
    private int isTeenVideo = 0;
    @SerializedName("vimo_info")
    public VimoInfo vimoInfo;

    @SerializedName("green_screen")
    public int greenScreen;

    @SerializedName("music_begin_time")
    public String musicBeginTime;

    @SerializedName("ocr_location")
    public String ocrLocation;

    @SerializedName("diamond_game_id")
    public String diamondGameId;

    @SerializedName("video_tag")
    public int videoTag;

    /**
     * 是否是青少年模式下的视频
     *
     * @return true 是 ， false 不是
     */
    public boolean isTeenVideo() {
        // Only 1 counts as true, so the default 0 and any other value such as 2 give false.
        return isTeenVideo == 1;
    }

    public RectBox getOcrLocation() {
        // A null or empty string returns null without calling Gson.
        if (TextUtils.isEmpty(ocrLocation)) {
            return null;
        }
        RectBox rectBox = null;
        try {
            // A new Gson parses on every call and the result is not cached, so each call builds a
            // fresh RectBox from the current string.
            rectBox = new Gson().fromJson(ocrLocation, RectBox.class);
        } catch (Exception e) {
            // Malformed JSON is printed and null is returned, as for empty input.
            e.printStackTrace();
        }
        return rectBox;
    }

    @NonNull
    public static VideoExtraInfo parse(String json) {
        // Built before the try so that empty input or a failed parse still gives the caller a
        // default instance, as @NonNull promises.
        VideoExtraInfo poiStruct = new VideoExtraInfo();
        if (TextUtils.isEmpty(json)) {
            return poiStruct;
        }

        try {
            poiStruct = new Gson().fromJson(json, VideoExtraInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return poiStruct;
    }

    public static class HprojectInfo implements Serializable {
        @SerializedName("icon_url")
        public UrlModel iconUrl;
        @SerializedName("schema_url")
        public String schemaUrl;
        @SerializedName("title")
        public String title;
    }
}
