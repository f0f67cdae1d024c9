/*
 * Gson-mapped reminder with a text, a detail link, two int limits and a record id; unlike
 * RemindInfo, its identifier is a long and not a string.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateRemindInfo implements Serializable {
    @SerializedName("remind_text")
    String remindText;
    @SerializedName("detail_link")
    String detailLink;
    @SerializedName("show_day_limit")
    int showDayLimit;
    @SerializedName("show_detail_count_limit")
    int showDetailCountLimit;
    @SerializedName("rate_record_id")
    long rateRecordId;


}
