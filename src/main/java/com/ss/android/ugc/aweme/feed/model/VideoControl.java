/*
 * Holds playback and sharing permissions for a video: int type codes, primitive boolean switches
 * and three boxed Boolean flags. Gson and the protobuf ADAPTER fill it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class VideoControl implements Serializable {


    @SerializedName("share_type")
    public int shareType;


    @SerializedName("show_progress_bar")
    public int showProgressBar;

    @SerializedName("draft_progress_bar")
    public int draftProgressBar;

    @SerializedName("allow_duet")
    public boolean allowDuet;

    @SerializedName("allow_react")
    public boolean allowReact;

    @SerializedName("prevent_download_type")
    public int preventDownloadType;

    @SerializedName("allow_dynamic_wallpaper")
    public boolean allowDynamicWallpaper;

    /**
     * Starts at 1, so a missing timer_status reads as 1, not 0.
     */
    @SerializedName("timer_status")
    public int timerStatus = 1;

    @SerializedName("download_setting")
    public int downloadSetting;

    /**
     * Starts true, so music is allowed unless allow_music is present and false.
     */
    @SerializedName("allow_music")
    public boolean allowMusic = true;

    /**
     * allowDownload, allowStitch and allowDouplus are boxed Booleans that stay null when absent,
     * so they must be null-checked before unboxing.
     */
    @SerializedName("allow_download")
    public Boolean allowDownload;

    @SerializedName("allow_stitch")
    public Boolean allowStitch;

    @SerializedName("allow_douplus")
    public Boolean allowDouplus;

    public static final ProtoAdapter<VideoControl> ADAPTER =  new ProtobufVideoControlV2Adapter();
}
