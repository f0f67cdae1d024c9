/*
 * Holds mask settings read by Gson; every field is boxed (Integer, String or Boolean), so a key
 * absent from the JSON stays null and callers must null-check before unboxing.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class Mask implements Serializable {

    @SerializedName("status")
    Integer status;

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    @SerializedName("mask_type")
    Integer maskType;

    @SerializedName("cancel_mask_label")
    String cancelMaskLabel;

    @SerializedName("show_mask")
    Boolean showMask;

    public static final ProtoAdapter<Mask> ADAPTER =  new ProtobufMaskStructV2Adapter();

}
