/*
 * Three text fields read by Gson; each starts as an empty string, so a key missing from the JSON
 * leaves "" rather than null.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LabelExtra implements Serializable{

    @SerializedName("after_text")
    private String afterText="";

    @SerializedName("comment_id")
    private String commentId="";

    @SerializedName("tab_text")
    private String tabText="";
}
