/*
 * Describes a button by its icon image, label text and action string, decoded by Gson from JSON or
 * by the shared Wire ProtoAdapter.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class IconButton implements Serializable {
    public static final ProtoAdapter<IconButton> ADAPTER = new ProtobufIconButtonStructV2Adapter();
    @SerializedName("action")
    String action;
    @SerializedName("icon")
    UrlModel icon;
    @SerializedName("text")
    String text;
}
