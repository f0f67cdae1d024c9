/*
 * Card data for a feed item, filled from JSON by Gson through the annotated keys. It covers the
 * card type, cover images and label, head and content text, the object it names, video and cover
 * dimensions, and a location given as latitude and longitude doubles.
 */
package com.ss.android.ugc.aweme.feed.model.poi;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

public class FeedCard implements Serializable {

    @SerializedName("card_type")
    private int cardType;

    @SerializedName("cover_url")
    private UrlModel coverUrl;

    @SerializedName("cover_label_url")
    private UrlModel coverLabelUrl;

    @SerializedName("cover_avatar_url")
    private List<UrlModel> coverAvatarUrl;

    @SerializedName("cover_label_text")
    private String coverLabelText;


    /**
     * A boxed Long, so it stays null when the key is missing instead of becoming 0.
     */
    @SerializedName("cover_aweme_id")
    private Long coverAwemeId;


    @SerializedName("head_text")
    private String headText;

    @SerializedName("content_text")
    private String contentText;

    @SerializedName("object_name")
    private String objectName;

    @SerializedName("object_id")
    private String objectId;

    // 视频信息，和 cover_url 不是一个东西
    @SerializedName("video_height")
    private long videoHeight;
    @SerializedName("video_width")
    private long videoWidth;

    @SerializedName("cover_height")
    private long coverHeight;
    @SerializedName("cover_width")
    private long coverWidth;
    /**
     * Read as its own key; nothing in this class derives it from videoHeight and videoWidth.
     */
    @SerializedName("video_height_width_ratio")
    private double videoHeightWidthRatio;

    /**
     * Primitive doubles, so a missing key leaves 0.0, which cannot be told apart from a real zero
     * coordinate.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

}
