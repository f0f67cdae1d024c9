/*
 * Gathers the lists of hot-search items, billboard link, trending text, share data and active time
 * for one feed cell, decoded by Gson or by the static Wire ProtoAdapter.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.share.ShareInfo;

import java.io.Serializable;
import java.util.List;

public class HotSearchData implements Serializable {
    public static final ProtoAdapter<HotSearchData> ADAPTER = new ProtobufHotSearchDataFeedCellStructV2Adapter();
    /**
     * Fields with no initializer stay null when Gson finds no matching key, so each list may be
     * null rather than empty.
     */
    @SerializedName("active_time")
    String activeTime;
    @SerializedName("billboard_schema")
    private String billboardSchema;
    @SerializedName("recommend_list")
    private List<HotSearchItem> recommendList;
    @SerializedName("share_info")
    ShareInfo shareInfo;
    @SerializedName("trending_desc")
    private String trendingDesc;
    @SerializedName("trending_list")
    private List<HotSearchItem> trendingList;
    /**
     * Unlike recommendList and trendingList, wordList, activeTime and shareInfo are
     * package-private, so other classes in this package can read them directly.
     */
    @SerializedName("word_list")
    List<HotSearchItem> wordList;

    /**
     * Returns the stored reference, so a payload with no share_info key yields null here.
     */
    public ShareInfo getShareInfo() {
        return this.shareInfo;
    }
}
