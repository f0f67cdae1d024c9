/*
 * Gson-mapped triple of a rank number, its text and a schema string; rank is 0 when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankSchemaText implements Serializable {

    @SerializedName("rank")
    int rank;
    @SerializedName("text")
    String text;
    @SerializedName("schema")
    String schema;


}
