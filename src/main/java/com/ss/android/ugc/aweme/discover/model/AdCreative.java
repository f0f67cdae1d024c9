/*
 * Holds an ad creative's tracking URLs, IDs, log data and preview flag, which Gson fills from the
 * JSON keys named in each @SerializedName; with no methods, values reach it only through
 * deserialization.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.utils.JsonToStringAdapter;

import java.io.Serializable;

public class AdCreative implements Serializable {
    @SerializedName("click_track_url_list")
    private UrlModel clickTrackUrlList;
    @SerializedName("creative_id")
    private long creativeId;
    /**
     * Gson reads and writes item_id_list through JsonToStringAdapter instead of its default String
     * handling, so the field can hold whatever text that adapter produces.
     */
    @JsonAdapter(JsonToStringAdapter.class)
    @SerializedName("item_id_list")
    private String itemIdList;
    @SerializedName("log_extra")
    private String logExtra;
    @SerializedName("is_preview")
    private boolean preview;
    @SerializedName("track_url_list")
    private UrlModel trackUrlList;
}
