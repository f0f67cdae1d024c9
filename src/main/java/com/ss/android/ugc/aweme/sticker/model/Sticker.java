/*
 * Holds one sticker's server data: ids, display names, sizes, type and version strings, and static
 * and animated image URLs. The data is mapped from JSON by Gson through the SerializedName keys
 * and is Serializable so it can be passed whole. Two stickers count as equal when they share a
 * positive id or when both animated URLs have equal uris. Because of that two-way match, hashCode
 * is kept constant.
 */
package com.ss.android.ugc.aweme.sticker.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.feed.model.LogPbBean;

import java.io.Serializable;
import java.util.HashMap;

public class Sticker implements Serializable {
    @SerializedName("animate_type")
    private String animateType;
    @SerializedName("animate_url")
    private UrlModel animateUrl;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("display_name_lang")
    private HashMap<String, String> displayNameLang;
    @SerializedName("height")
    private int height;
    @SerializedName("joker_sticker_id")
    private String jokerStickerId;
    @SerializedName("log_pb")
    private LogPbBean logPbBean;
    @SerializedName("origin_package_id")
    private long originPackageId;
    @SerializedName("static_type")
    private String staticType;
    @SerializedName("static_url")
    private UrlModel staticUrl;
    @SerializedName("id")
    private long stickerId;
    @SerializedName("sticker_type")
    private int stickerType;
    @SerializedName("version")
    private String version;
    @SerializedName("width")
    private int width;

    public UrlModel getAnimateUrl() {
        return this.animateUrl;
    }

    /**
     * Returns a constant, since equal stickers may match on either id or animate uri.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * The id test only checks that the other sticker's id is positive. The uri test needs both
     * animated URLs to be non-null, and TextUtils.equals accepts two null uris as equal.
     */
    public boolean equals(Object obj) {
        boolean equal = false;
        if (!(obj instanceof Sticker)) {
            return false;
        }
        Sticker sticker = (Sticker) obj;
        if ((sticker.stickerId > 0 && sticker.stickerId == this.stickerId) || (sticker.getAnimateUrl() != null && getAnimateUrl() != null && TextUtils.equals(sticker.getAnimateUrl().getUri(), this.animateUrl.getUri()))) {
            equal = true;
        }
        return equal;
    }
}
