/*
 * Image description filled by Gson from JSON; urlList holds extra ImageUrl candidates beside url
 * and backupUrl.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 大图浏览用的图片：地址、备用地址、尺寸和类型
 */
public class ImageModel implements Serializable {

    /**
     * 一个候选地址
     */
    public static class ImageUrl implements Serializable {
        @SerializedName("url")
        public String url;
    }

    @SerializedName("url")
    public String url;

    @SerializedName("backup_url")
    public String backupUrl;

    /**
     * Null when url_list is absent; each entry wraps one url.
     */
    @SerializedName("url_list")
    public List<ImageUrl> urlList;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    /**
     * The three flags are primitive, so an absent key reads as false: an image without
     * save_disabled gives isSaveDisabled() false.
     */
    @SerializedName("is_long_image")
    public boolean longImage;

    @SerializedName("is_animated")
    public boolean animated;

    @SerializedName("save_disabled")
    public boolean saveDisabled;

    public boolean isLongImage() {
        return longImage;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isSaveDisabled() {
        return saveDisabled;
    }
}
