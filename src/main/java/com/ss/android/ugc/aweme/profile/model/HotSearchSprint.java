/*
 * Gson-mapped and Wire-encodable record of a sprint value and a list of User followers; the list
 * is null, not empty, when its key is absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;
import java.util.List;

public class HotSearchSprint implements Serializable {

    public static final ProtoAdapter<HotSearchSprint> adapter = new ProtobufHotsearchSprintStructV2Adapter();
    @SerializedName("sprint")
    int sprint;
    @SerializedName("followers")
    List<User> followers;


}
