/*
 * Carries one anchor record: Gson fills each field from the snake_case key in its annotation, and
 * the static ADAPTER gives Wire protobuf code one shared adapter for this type.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class Anchor implements Serializable {

    @SerializedName("anchor_info")
    AnchorInfo anchorInfo;

    @SerializedName("anchor_id")
    String anchorId;

    @SerializedName("show_type")
    Integer showType = 0;

    @SerializedName("business_type")
    Integer businessType = 0;

    @SerializedName("shop_link")
    ShopLink shopLink;

    @SerializedName("wikipedia_info")
    WikipediaInfo wikipediaInfo;

    public static final ProtoAdapter<Anchor> ADAPTER =  new ProtobufAnchorStructV2Adapter();
}
