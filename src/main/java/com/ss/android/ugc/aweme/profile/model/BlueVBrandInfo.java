/*
 * Brand record that can be read from JSON by Gson through the @SerializedName keys, or handled
 * through the Wire ProtoAdapter held in adapter; the ints default to 0 and the strings and logo to
 * null when missing.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class BlueVBrandInfo implements Serializable {

    /**
     * Created once when the class is initialized and shared by every use; a Wire ProtoAdapter
     * encodes and decodes the protobuf form of this type.
     */
    public static final ProtoAdapter<BlueVBrandInfo> adapter = new ProtobufBlueVBrandInfoStructV2Adapter();
    @SerializedName("brand_id")
    int brandId;
    @SerializedName("brand_name")
    String brandName;
    @SerializedName("category_id")
    int categoryId;
    @SerializedName("category_name")
    String categoryName;
    @SerializedName("logo_url")
    UrlModel logoUrl;
    @SerializedName("heat")
    int heat;
    @SerializedName("rank")
    int rank;
    @SerializedName("rank_diff")
    int rankDiff;
    @SerializedName("tag_name")
    String tagName;




}
