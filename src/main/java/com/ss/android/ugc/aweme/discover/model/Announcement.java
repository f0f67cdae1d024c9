/*
 * Holds an announcement's title and body text, filled by Gson from JSON keys of the same names or
 * by the shared Wire ProtoAdapter for the protobuf form.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class Announcement implements Serializable {
    public static final ProtoAdapter<Announcement> ADAPTER = new ProtobufAnnouncementStructV2Adapter();
    @SerializedName("body")
    String body;
    @SerializedName("title")
    String title;
}
