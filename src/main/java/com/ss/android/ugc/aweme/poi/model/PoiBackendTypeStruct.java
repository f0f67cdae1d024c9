/*
 * Carries a backend type as code, name and desc, filled by Gson from the matching JSON keys or by
 * the protobuf ADAPTER. Only desc is public, code is read through getCode, and name has no
 * accessor here.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class PoiBackendTypeStruct implements Serializable {
    public static final ProtoAdapter<PoiBackendTypeStruct> ADAPTER = new ProtobufPoiBackendTypeStructV2Adapter();

    @SerializedName("code")
    String code;

    @SerializedName("name")
    String name;

    @SerializedName("desc")
    public String desc;

    public String getCode() {
        return code;
    }
}
