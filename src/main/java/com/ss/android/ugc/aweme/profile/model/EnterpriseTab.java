/*
 * Gson-mapped enterprise tab settings: a title, a link, two int codes and a settings flag that
 * defaults to false.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnterpriseTab implements Serializable {
    @SerializedName("title")
    String title;
    @SerializedName("tab_type")
    int tabType;
    @SerializedName("show_tab_style")
    int showTabStyle;
    @SerializedName("tab_link")
    String tabLink;
    @SerializedName("show_tab_settings")
    boolean showTabSettings;
}
