/*
 * Holds a search jump card's ID, numeric type, title, content, icon and three target URLs (open,
 * web, mp) as read by Gson.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class SearchJumpCard implements Serializable {
    @SerializedName("content")
    String content;
    @SerializedName("icon")
    UrlModel icon;
    @SerializedName("id")
    String id;
    @SerializedName("mp_url")
    String mpUrl;
    @SerializedName("open_url")
    String openUrl;
    @SerializedName("title")
    String title;
    /**
     * type is an int, so a card with no type key decodes as 0.
     */
    @SerializedName("type")
    int type;
    @SerializedName("web_url")
    String webUrl;
}
