/*
 * Live notice data in public fields that Gson fills directly: a count and type codes, notice
 * texts, two schema strings, a music-tab flag and two background colour strings.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveNoticeInfo implements Serializable {

    /**
     * This is 0 both when absent and when sent as 0.
     */
    @SerializedName("show_count")
    public int showCount;
    @SerializedName("live_type")
    public int liveType;
    @SerializedName("account_type")
    public int accountType;
    @SerializedName("desc")
    public String desc;
    @SerializedName("notice")
    public String notice;
    @SerializedName("banner_schema")
    public String bannerSchema;
    @SerializedName("show_info_schema")
    public String showInfoSchema;
    @SerializedName("show_original_music_tab")
    public boolean showOriginalMusicTab;
    /**
     * The colours are kept as raw strings; nothing here parses or checks them.
     */
    @SerializedName("deep_background_colour")
    public String deepBackgroundColour;
    @SerializedName("light_background_colour")
    public String lightBackgroundColour;
}
