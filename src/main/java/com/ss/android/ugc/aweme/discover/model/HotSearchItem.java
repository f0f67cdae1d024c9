/*
 * Hot search word model that Gson fills from the annotated keys, with its own
 * ProtobufHotSearchWordStructV2Adapter as the wire ADAPTER. Numeric and flag fields are boxed, so
 * a key missing from the JSON leaves null, not 0 or false; the static ADAPTER is skipped by Gson
 * and by Java serialization.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.io.Serializable;
import java.util.List;

/**
 * One hot search word with its statistics, cover and related words.
 */
public class HotSearchItem implements Serializable {
    @SerializedName("word")
    public String word;

    @SerializedName("label")
    public Integer label;

    @SerializedName("hot_value")
    public Long hotValue;

    /**
     * The key search_word fills realSearchWord, apart from word; nothing here fills one from the
     * other.
     */
    @SerializedName("search_word")
    public String realSearchWord;

    @SerializedName("challenge_id")
    public String challengeId;

    @SerializedName("word_cover")
    public UrlModel urlModel;

    @SerializedName("ad_data")
    public AdCreative adData;

    @SerializedName("position")
    public Integer position;

    @SerializedName("video_count")
    public Integer videoCount;

    @SerializedName("group_id")
    public String id;

    @SerializedName("top_aweme_id")
    public String topAwemeId;

    @SerializedName("can_extend_detail")
    public Boolean canExtendDetail;

    @SerializedName("schema")
    public String schema;

    @SerializedName("word_type")
    public Integer wordType;

    @SerializedName("room_count")
    public Integer roomCount;

    @SerializedName("sentence_id")
    public String sentenceId;

    @SerializedName("customer_label")
    public String customerLable;

    @SerializedName("event_time")
    public Long eventTime;

    /**
     * Items of this same type, so related words nest and Gson builds each level the same way; a
     * missing key gives null, not an empty list.
     */
    @SerializedName("related_words")
    public List<HotSearchItem> relatedWordsFromServer;

    @SerializedName("hot_word_guide_info")
    public HotWordGuideInfo hotWordGuideInfo;

    @SerializedName("view_count")
    public Long viewCount;

    public static final ProtoAdapter<HotSearchItem> ADAPTER = new ProtobufHotSearchWordStructV2Adapter();
}
