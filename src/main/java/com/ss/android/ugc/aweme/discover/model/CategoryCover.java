/*
 * Links a cover to an aweme ID and holds its static and dynamic image URLs, read by Gson from JSON
 * or by the static Wire ProtoAdapter from protobuf.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class CategoryCover implements Serializable {
    public static final ProtoAdapter<CategoryCover> ADAPTER = new ProtobufCategoryCoverStructV2Adapter();
    @SerializedName("aweme_id")
    String awemeId;
    @SerializedName("cover")
    UrlModel coverUrl;
    @SerializedName("dynamic_cover")
    UrlModel dynamicCoverUrl;
}
