/*
 * Holds a disclaimer's title and content, decoded by Gson from JSON or by the shared Wire
 * ProtoAdapter from protobuf.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.utils.ReplaceLineEndAdapter;

import java.io.Serializable;

public class Disclaimer implements Serializable {
    public static final ProtoAdapter<Disclaimer> ADAPTER = new ProtobufDisclaimerStructV2Adapter();
    /**
     * Only content goes through ReplaceLineEndAdapter during Gson decoding, so title keeps the raw
     * JSON string.
     */
    @JsonAdapter(ReplaceLineEndAdapter.class)
    @SerializedName("content")
    String content;
    @SerializedName("title")
    String title;
}
