/*
 * One hot list entry, filled by Gson from the @SerializedName keys or handled through the Wire
 * ProtoAdapter in ADAPTER. It also holds a local selected flag, set with setSelected and read with
 * isSelected. Mapped fields are null or 0 when missing.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;
import java.util.HashMap;

public class HotListItem implements Serializable {

    public static final ProtoAdapter<HotListItem> ADAPTER = new ProtobufHotListStructV2Adapter();

    @SerializedName("title")
    String title;
    @SerializedName("image_url")
    String imageUrl;
    @SerializedName("schema")
    String schema;
    @SerializedName("type")
    int type;
    @SerializedName("header")
    String header;
    @SerializedName("footer")
    String footer;
    @SerializedName("pattern_type")
    int patternType;
    @SerializedName("rank")
    int rank;
    @SerializedName("view_count")
    int viewCount;
    @SerializedName("hot_score")
    int hotScore;
    @SerializedName("sentence")
    String sentence;
    /**
     * Held as a long, so ids beyond the int range parse without error.
     */
    @SerializedName("sentence_id")
    long sentenceId;
    @SerializedName("label")
    int label;
    /**
     * Gson uses the adapter from StringJsonAdapterFactory for this map, not its own map handling.
     */
    @JsonAdapter(StringJsonAdapterFactory.class)
    @SerializedName("extra")
    HashMap<String, String> extra;
    public int getType() {
        return this.type;
    }
    @SerializedName("i18n_title")
    public String i18nTitle;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("icon")
    public UrlModel icon;
    @SerializedName("sentence_group_id")
    private String sentenceGroupId;
    boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
