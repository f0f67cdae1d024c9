/*
 * Gson-mapped tab record; showTab stays false and title null when the JSON omits their keys.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AggregationTab implements Serializable {

    @SerializedName("title")
    String title;
    @SerializedName("show_tab")
    boolean showTab;


}
