/*
 * Describes a special sticker: an int type, an id, a link, an icon image, a title and an open URL,
 * with a shared protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class SpecialSticker implements Serializable {

    /**
     * Primitive int, so an absent sticker_type reads as 0.
     */
    @SerializedName("sticker_type")
    int stickerType;

    @SerializedName("sticker_id")
    String stickerId;

    @SerializedName("link")
    String link;

    @SerializedName("icon_url")
    UrlModel iconUrl;

    @SerializedName("title")
    String title;

    @SerializedName("open_url")
    String openUrl;

    public static final ProtoAdapter<SpecialSticker> ADAPTER =  new ProtobufSpecialStickerStructV2Adapter();
}
