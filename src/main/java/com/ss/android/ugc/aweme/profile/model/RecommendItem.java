/*
 * Recommended item with an id and cover images, Gson-mapped and Wire-encodable.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class RecommendItem implements Serializable {

    public static final ProtoAdapter<RecommendItem> adapter = new ProtobufRecommendItemStructV2Adapter();
    @SerializedName("aweme_id")
    String awemeId;
    @SerializedName("cover")
    UrlModel cover;
    /**
     * This is a boxed Long, so a missing media_type leaves null instead of 0, and unboxing it
     * would then throw.
     */
    @SerializedName("media_type")
    Long mediaType;
    @SerializedName("dynamic_cover")
    UrlModel dynamicCover;


}
