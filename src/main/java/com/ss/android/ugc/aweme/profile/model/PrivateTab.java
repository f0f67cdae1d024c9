/*
 * Gson-mapped holder for one private tab style code, which is 0 when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivateTab implements Serializable {

    @SerializedName("private_tab_style")
    private int privateTabStyle;


}
