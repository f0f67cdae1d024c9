/*
 * Gson-mapped rank card record pairing a display text and a rank with a rank type and a schema
 * string; rank is 0 when absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DogCardRank implements Serializable {

    @SerializedName("dog_card_text")
    String dogCardText;
    @SerializedName("rank")
    int rank;
    @SerializedName("rank_type")
    String rankType;
    @SerializedName("rank_schema")
    String rankSchema;


}
