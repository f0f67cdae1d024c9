/*
 * Holds a video's interaction, sharing and download permission values, read from JSON by Gson
 * under the snake_case keys or through the Wire PROTO_ADAPTER. It has no behaviour of its own.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class VideoControl implements Serializable {
    public static final ProtoAdapter<VideoControl> PROTO_ADAPTER = new ProtobufVideoControlV2Adapter();

    /**
     * Boxed Boolean flags stay null when their key is absent, so a missing value can be told apart
     * from false.
     */
    @SerializedName("allow_douplus")
    public Boolean allowDouplus;

    @SerializedName("allow_duet")
    public boolean allowDuet;

    @SerializedName("allow_stitch")
    public Boolean allowStitch;

    @SerializedName("prevent_download_type")
    public int preventDownloadType;

    @SerializedName("allow_react")
    public boolean allowReact;

    /**
     * When the key is absent, Gson's default construction keeps allowMusic true and timerStatus 1.
     */
    @SerializedName("allow_music")
    public boolean allowMusic = true;

    @SerializedName("allow_dynamic_wallpaper")
    public boolean allowDynamicWallpaper;

    @SerializedName("timer_status")
    public int timerStatus = 1;

    @SerializedName("share_type")
    public int shareType;

    @SerializedName("allow_download")
    public Boolean allowDownload;

    @SerializedName("show_progress_bar")
    public int showProgressBar;

    @SerializedName("draft_progress_bar")
    public int draftProgressBar;

    @SerializedName("download_setting")
    public int downloadSetting;
}
