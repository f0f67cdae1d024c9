/*
 * Commerce state of a user, mapped by Gson from JSON and by Wire through adapter. It nests a
 * LinkUserInfo whose auth fields start at -1.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;
import java.util.List;

public class CommerceUser implements Serializable {

    public static final ProtoAdapter<CommerceUser> adapter = new ProtobufCommerceUserStructV2Adapter();
    @SerializedName("has_ads_entry")
    boolean hasAdsEntry;
    @SerializedName("star_atlas")
    int starAtlas;
    /**
     * The explicit false is the same as the boolean default, so an absent key and a sent false
     * look the same.
     */
    @SerializedName("show_star_atlas_cooperation")
    boolean showStarAtlasCooperation = false;
    @SerializedName("ad_influencer_type")
    int adInfluencerType;
    @SerializedName("ad_authorization")
    public boolean adAuthorization;
    @SerializedName("link_user_info")
    LinkUserInfo linkUserInfo;
    @SerializedName("ad_revenue_sharing")
    boolean adRevenueSharing;
    /**
     * Null when the key is missing, not an empty list, so check it before iterating.
     */
    @SerializedName("ad_revenue_rits")
    List<Integer> adRevenueRits;
    /**
     * Gson fills private fields like this one through reflection.
     */
    @SerializedName("is_ad_partner")
    private boolean isAdPartner;
    @SerializedName("is_auction_ad_influencer")
    private boolean isAuctionAdInfluencer;


}
