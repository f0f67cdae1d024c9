/*
 * Holds a hot-word guide's title, content text and linked URL, read by Gson from JSON or by the
 * static Wire ProtoAdapter from protobuf.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class HotWordGuideInfo implements Serializable {
    public static final ProtoAdapter<HotWordGuideInfo> ADAPTER = new ProtobufHotWordGuideInfoStructV2Adapter();
    @SerializedName("content")
    String content;
    @SerializedName("title")
    String title;
    @SerializedName("url")
    UrlModel url;
}
