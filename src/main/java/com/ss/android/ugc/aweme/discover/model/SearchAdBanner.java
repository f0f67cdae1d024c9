/*
 * Holds a search ad banner's colors, padding, ID, title and image URL as Gson reads them from
 * JSON.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class SearchAdBanner implements Serializable {
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("id")
    private int id;
    @SerializedName("left_right_padding")
    private int leftRightPadding;
    /**
     * The JSON key title fills the field titile, and font_color fills titleColor, so key and field
     * names differ here.
     */
    @SerializedName("title")
    private String titile;
    @SerializedName("font_color")
    private String titleColor;
    @SerializedName("url")
    private UrlModel urlModel;
}
