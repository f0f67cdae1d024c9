/*
 * Gson-mapped brand tab record; showBrandTab defaults to false and industryType to 0 when their
 * keys are absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandTab implements Serializable {

    @SerializedName("title")
    String title;
    @SerializedName("show_brand_tab")
    boolean showBrandTab;
    @SerializedName("industry_type")
    int industryType;


}
