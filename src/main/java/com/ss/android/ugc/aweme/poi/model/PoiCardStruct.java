package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class PoiCardStruct implements Serializable {

    /**
     * Primitive int, so an absent value reads as 0 and the proto adapter always writes it.
     */
    @SerializedName("is_show")
    int isShow;

    @SerializedName("url")
    String url;

    public static final ProtoAdapter<PoiCardStruct> ADAPTER = new ProtobufPoiCardStructV2Adapter();
}
