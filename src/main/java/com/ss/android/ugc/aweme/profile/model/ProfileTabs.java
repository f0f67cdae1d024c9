/*
 * Groups a profile's per-tab models under one JSON object; each nested tab is null when its key is
 * missing, and hideLikeTab defaults to false.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileTabs implements Serializable {
    @SerializedName("brand_tab")
    BrandTab brandTab;
    @SerializedName("enterprise_tab")
    EnterpriseTab enterpriseTab;
    @SerializedName("shop_tab")
    public ShopTab shopTab;
    @SerializedName("private_tab")
    PrivateTab privateTab;
    @SerializedName("aggregation_tab")
    AggregationTab aggregationTab;
    @SerializedName("hide_like_tab")
    boolean hideLikeTab;
}
