/*
 * Holds a search entry's description, icon, in-app open URL and web URL as Gson maps them from
 * JSON keys.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class SearchEntryLink implements Serializable {
    @SerializedName("desc")
    private String desc;
    @SerializedName("icon")
    private UrlModel icon;
    @SerializedName("open_url")
    private String openUrl;
    @SerializedName("web_url")
    private String webUrl;
}
