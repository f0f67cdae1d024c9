/*
 * Two switches and a time text that Gson reads into private fields through reflection; the
 * switches default to false and the text to null when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduledSettings implements Serializable {

    @SerializedName("scheduled_master_switch")
    private boolean scheduledMasterSwitch;
    @SerializedName("scheduled_profile_switch")
    private boolean scheduledProfileSwitch;
    @SerializedName("scheduled_time_text")
    private String scheduledTimeText;



}
