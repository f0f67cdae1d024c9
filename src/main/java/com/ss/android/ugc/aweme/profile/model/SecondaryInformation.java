/*
 * Gson-mapped secondary information text with an int type code and an int priority, all private;
 * both ints are 0 when their keys are missing.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecondaryInformation implements Serializable {

    @SerializedName("secondary_information_text_type")
    private int secondaryInformationTextType;
    @SerializedName("secondary_information_text")
    private String secondaryInformationText;
    @SerializedName("secondary_information_priority")
    private int secondaryInformationPriority;



}
