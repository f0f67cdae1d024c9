/*
 * Holds three int state values for a mix, read by Gson or through the protobuf ADAPTER; each
 * defaults to 0 when its key is absent.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

// 聚合数据的状态信息
public class MixStatus implements Serializable {

    public static final ProtoAdapter<MixStatus> ADAPTER =  new ProtobufMixStatusStructV2Adapter();

    @SerializedName("status")
    int status;


    /**
     * Private and with no accessor in this class; Gson still fills it by reflection.
     */
    @SerializedName("viewed_in_mix")
    private int viewedInMix;

    @SerializedName("is_collected")
    int isCollected;
}
