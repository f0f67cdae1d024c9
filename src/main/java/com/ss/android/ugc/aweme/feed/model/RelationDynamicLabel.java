/*
 * Holds a relation label shown for a user: nickname, label text, a count, colors and a background
 * image, a schema string and a stretch position. Gson and the protobuf ADAPTER fill the fields;
 * only nickname, label text, count and user id have accessors here, so other fields are reached by
 * classes in this package. The transient shown counter lives only in memory.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class RelationDynamicLabel implements Serializable {
    @SerializedName("nickname")
    String nickname;


    @SerializedName("label_info")
    String labelInfo;


    @SerializedName("count")
    int count;

    @SerializedName("user_id")
    String userId;

    /**
     * transient, so neither Java serialization nor Gson writes or reads it; it restarts at 0
     * whenever an object is rebuilt.
     */
    private transient int shown = 0;
    
    @SerializedName("type")
    int type;

    /**
     * Primitive long, so an absent comment_id reads as 0.
     */
    @SerializedName("comment_id")
    long commentId;

    @SerializedName("tab_label_info")
    String tabLabelInfo;

    @SerializedName("show_type")
    int showType;

    @SerializedName("label_info_color")
    String labelInfoColor;

    @SerializedName("label_info_background_color")
    String labelInfoBackgroundColor;

    @SerializedName("tab_label_info_color")
    String tabLabelInfoColor;

    @SerializedName("tab_label_info_background_color")
    String tabLabelInfoBackgroundColor;

    @SerializedName("label_info_background_img")
    UrlModel labelInfoBackgroundImg;

    @SerializedName("schema")
    String schema;

    /**
     * Public, unlike its neighbours, so code outside the package can read it directly.
     */
    @SerializedName("label_info_background_img_stretch_position")
    public String labelInfoBackgroundImgStretchPosition;

    /**
     * One shared protobuf adapter instance for RelationDynamicLabel.
     */
    public static final ProtoAdapter<RelationDynamicLabel> ADAPTER =  new ProtobufRelationDynamicLableStructV2Adapter();


    public String getNickname() {
        return nickname;
    }

    public String getLabelInfo() {
        return labelInfo;
    }

    /**
     * Returns the raw int; 0 when count was absent from the input.
     */
    public int getCount() {
        return count;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overwrites count in place; the object is shared by whoever holds it, so the change is seen
     * everywhere.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setLabelInfo(String labelInfo) {
        this.labelInfo = labelInfo;
    }

    /**
     * Returns this, so a call can chain further calls on the same label, unlike the void setters
     * below.
     */
    public RelationDynamicLabel setUserId(String id){
        this.userId = id;
        return  this;
    }

    /**
     * Replaces the nickname; null is accepted and stored as is.
     */
    public void setNickname(String name){
        this.nickname = name;
    }
}
