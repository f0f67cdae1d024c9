/*
 * Public shop tab link and visibility flag filled by Gson; showShopTab is false and shopSchema
 * null when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopTab implements Serializable {
    @SerializedName("shop_schema")
    public String shopSchema;
    @SerializedName("show_shop_tab")
    public boolean showShopTab;
}
