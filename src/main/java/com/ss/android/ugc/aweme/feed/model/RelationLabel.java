/*
 * Holds a relation label: an Integer type starting at 0, a list of RelativeUser entries and a
 * LabelExtra, with a shared protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;
import java.util.List;

public class RelationLabel implements Serializable {
    @SerializedName("type")
    Integer type = 0;

    @SerializedName("user_list")
    List<RelativeUser> userList;

    /**
     * JsonAdapter makes Gson build this LabelExtra with the adapter from StringJsonAdapterFactory,
     * not the default reflective one.
     */
    @SerializedName("extra")
    @JsonAdapter(StringJsonAdapterFactory.class)
    LabelExtra extra;

    public  static final ProtoAdapter<RelationLabel> ADAPTER =  new ProtobufRelationLabelStructV2Adapter();

}
