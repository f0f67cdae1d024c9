/*
 * Gson-mapped record of a pull text, aweme info and a preview range whose two int bounds default
 * to 0 when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.utils.JsonToStringAdapter;

import java.io.Serializable;

public class AwemePullInfo implements Serializable {

    @SerializedName("pull_text")
    String pullText;
    /**
     * This String is filled by JsonToStringAdapter instead of by Gson's plain string reading.
     */
    @JsonAdapter(JsonToStringAdapter.class)
    @SerializedName("aweme_info")
    String awemeInfo;
    @SerializedName("preview_start")
    int previewStart;
    @SerializedName("preview_end")
    int previewEnd;


}
