/*
 * Holds a search rank number, a schema string and an integer version as Gson reads them from JSON.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchRankInfo implements Serializable {
    @SerializedName("rank")
    private int rank;
    @SerializedName("schema")
    private String schema;
    @SerializedName("version")
    private int version;
}
