/*
 * Holds extra strings attached to a feed item, read by Gson from the key named on each field.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;
import java.util.HashMap;

public class ExtraInfo implements Serializable {

    /**
     * JsonAdapter makes Gson build this map with the adapter from StringJsonAdapterFactory instead
     * of its default map handling.
     */
    @SerializedName(value="log_extra")
    @JsonAdapter(StringJsonAdapterFactory.class)
    HashMap<String, String> logExtra;

    @SerializedName(value="sentence")
    String sentence;

    @SerializedName(value="rec_extra")
    String recExtra;

    @SerializedName(value="biz_extra")
    String bizExtra;

    @SerializedName(value="ailab_extra")
    String ailabExtra;
}
