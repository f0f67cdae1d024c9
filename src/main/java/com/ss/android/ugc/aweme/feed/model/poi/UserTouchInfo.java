/*
 * Touch info nested in Landlord, with a user icon, a detail URL and a POI name, filled from JSON
 * by Gson.
 */
package com.ss.android.ugc.aweme.feed.model.poi;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class UserTouchInfo implements Serializable {

    @SerializedName(value="user_icon")
    private UrlModel userIcon;

    @SerializedName(value="landlord_detail_url")
    private String landlordDetailUrl;

    @SerializedName(value="poi_name")
    private String poiName;
}
