package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * log_pb of a response: the impression id that reports carry.
 */
public class LogPbBean implements Serializable {
    @SerializedName("impr_id")
    public String imprId;


    public String getImprId() {
        return imprId;
    }

    public void setImprId(String imprId) {
        this.imprId = imprId;
    }
}
