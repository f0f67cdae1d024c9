/*
 * Pairs a material URL with its file type, both plain strings filled by Gson from material_url and
 * file_type, with a static protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class MaterialFile implements Serializable {
    @SerializedName("material_url")
    String materialUrl;

    @SerializedName("file_type")
    String fileType;



    public static final ProtoAdapter<MaterialFile> ADAPTER =  new ProtobufItemLikeEggDataV2Adapter();

}
