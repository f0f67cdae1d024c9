/*
 * Holds one task's status code, finish time, result text, icon, schema and count as a Gson-mapped,
 * Java-serializable record with public fields and no logic.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class BoostTaskStatus implements Serializable {
    @SerializedName("status")
    public int status;

    @SerializedName("finish_time")
    public long finishTime;

    @SerializedName("result")
    public String result;

    @SerializedName("icon")
    public UrlModel icon;

    @SerializedName("schema")
    public String schema;

    @SerializedName("boost_count")
    public int boostCount;
}
