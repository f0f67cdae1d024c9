/*
 * Landlord data for a POI feed item: a flag, touch info, an icon, bottom titles and icons, a
 * detail URL, a tag title and an A/B parameter, all filled from JSON by Gson.
 */
package com.ss.android.ugc.aweme.feed.model.poi;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

public class Landlord implements Serializable {

    /**
     * An int flag rather than a boolean, matching the JSON value; a missing key leaves 0.
     */
    @SerializedName("is_landlord")
    private int isLandlord;

    @SerializedName("user_touch_info")
    private UserTouchInfo userTouchInfo;

    @SerializedName("landlord_user_icon")
    private UrlModel landlordUserIcon;

    @SerializedName(value = "landlord_item_bottom_title")
    private String landlordItemBottomTitle;

    /**
     * The same JSON key also appears in UserTouchInfo; each object reads its own copy from its own
     * JSON level.
     */
    @SerializedName(value="landlord_detail_url")
    private String landlordDetailUrl;

    @SerializedName(value="dou_plus_ab_param")
    private int douPlusAbParam;

    @SerializedName(value="landlord_item_bottom_icon_list")
    private List< UrlModel> landlordItemBottomIconList;

    @SerializedName(value="landlord_tag_title")
    private String landlordTagTitle;
}
