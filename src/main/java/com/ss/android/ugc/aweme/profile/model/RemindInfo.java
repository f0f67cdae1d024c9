/*
 * Gson-mapped reminder holding a text, a detail link, two show limits and a string unique id; the
 * int limits are 0 when their keys are absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RemindInfo implements Serializable {

    @SerializedName("remind_text")
    String remindText;
    @SerializedName("detail_link")
    String detailLink;
    @SerializedName("show_day_limit")
    int showDayLimit;
    @SerializedName("show_detail_count_limit")
    int showDetailCountLimit;
    @SerializedName("unique_id")
    String uniqueId;


}
