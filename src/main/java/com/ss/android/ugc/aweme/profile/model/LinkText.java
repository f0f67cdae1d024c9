/*
 * Gson-mapped parts of a sentence containing a link: the text before and after it, the link text
 * and its URL, each null when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkText implements Serializable {

    @SerializedName("text_before_link")
    String textBeforeLink;
    @SerializedName("text_after_link")
    String textAfterLink;
    @SerializedName("text_link")
    String textLink;
    @SerializedName("link_url")
    String linkUrl;


}
