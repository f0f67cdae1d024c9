/*
 * Holds one tag shown on a video, with a title, a linked UrlModel, colour strings and horizontal
 * padding, filled by Gson under the given keys.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoTag implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private UrlModel url;
    @SerializedName("font_color")
    private String fontColor;
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("left_right_padding")
    private int leftRightPadding;
}
