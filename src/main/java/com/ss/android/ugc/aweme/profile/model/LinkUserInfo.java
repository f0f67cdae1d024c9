/*
 * Auth status and auth type, Gson-mapped and Wire-encodable.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class LinkUserInfo implements Serializable {

    public static final ProtoAdapter<LinkUserInfo> adapter = new ProtobufLinkUserInfoStructV2Adapter();
    /**
     * Both start at -1, so an absent key differs from a sent 0.
     */
    @SerializedName("auth_status")
    public int authStatus = -1;
    @SerializedName("auth_type")
    public int authType = -1;


}
