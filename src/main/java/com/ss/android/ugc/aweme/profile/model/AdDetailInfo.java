/*
 * Gson-mapped ad detail record; each field binds to the JSON key named in its @SerializedName and
 * stays null or 0 when that key is missing.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;

public class AdDetailInfo implements Serializable {
    @SerializedName("description")
    String description;
    @SerializedName("head_image")
    UrlModel headImage;
    /**
     * Gson reads and writes this field through the adapter StringJsonAdapterFactory produces, not
     * through its own reflective mapping of AwemeRawAd.
     */
    @JsonAdapter(StringJsonAdapterFactory.class)
    @SerializedName("raw_ad_data")
    AwemeRawAd rawAdData;
    @SerializedName("type")
    int type;
    @SerializedName("open_url")
    String openUrl;
    @SerializedName("web_url")
    String webUrl;


}
