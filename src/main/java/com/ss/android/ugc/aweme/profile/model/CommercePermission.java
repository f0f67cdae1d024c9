/*
 * Commerce permission flags, mapped by Gson from JSON and exposed to Wire through adapter.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class CommercePermission implements Serializable {

    public static final ProtoAdapter<CommercePermission> adapter = new ProtobufCommercePermissionStructV2Adapter();

    /**
     * These -1 initializers run in the default constructor that Gson uses, so a missing key leaves
     * -1, which can be told apart from a sent 0.
     */
    @SerializedName("top_item")
    public int topItem = -1;
    @SerializedName("star_atlas_order")
    public int starAtlasOrder = -1;
    @SerializedName("elite_login")
    public int eliteLogin = -1;
    @SerializedName("enterprise")
    public int enterprise = -1;
    /**
     * Boxed, unlike its siblings: it has no -1 default and is null when the key is missing, so
     * unboxing it then throws NullPointerException.
     */
    @SerializedName("ad_link")
    public Integer adLink;
    @SerializedName("head_image")
    public int headImage = -1;
    @SerializedName("e_homepage_tab_management")
    public int homepageTabManagement = -1;
}
