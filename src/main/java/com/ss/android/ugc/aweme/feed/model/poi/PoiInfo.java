/*
 * A point of interest as read from JSON by Gson, holding its id, name, coordinates, ratings,
 * covers, voucher and collection data, and an address. Identity depends only on poiId: equals and
 * hashCode both use it alone, so the other fields never affect comparison or hashing.
 */
package com.ss.android.ugc.aweme.feed.model.poi;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.utils.ObjectUtils;
import com.ss.android.ugc.aweme.poi.model.PoiBackendTypeStruct;
import com.ss.android.ugc.aweme.poi.model.SimpleAddress;

import java.io.Serializable;
import java.util.List;

public class PoiInfo implements Serializable {
    @SerializedName("option_name")
    private String optionName;

    @SerializedName("poi_id")
    private String poiId;

    @SerializedName("poi_name")
    private String poiName;

    /**
     * Coordinates are strings here, while FeedCard holds them as doubles.
     */
    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName(value = "rating")
    private double rating;

    @SerializedName(value = "cost")
    private double cost;

    @SerializedName(value = "rank_score")
    private long rankScore;

    @SerializedName(value = "poi_backend_type")
    private PoiBackendTypeStruct poiBackendType;

    @SerializedName(value = "cover")
    private UrlModel cover;

    @SerializedName(value="subtitle_img")
    private UrlModel subtitleImg;

    /**
     * Package-private, unlike the other fields, but Gson still fills it by its key.
     */
    @SerializedName("voucher_release_areas")
    List<String> voucherReleaseAreas;

    @SerializedName(value = "poi_voucher")
    private String poiVoucher;

    @SerializedName("business_area_name")
    private String businessAreaName;

    @SerializedName(value = "is_admin_area")
    private boolean isAdminArea;

    @SerializedName(value = "collect_count")
    private long collectCount;

    @SerializedName(value = "collect_status")
    private long collectStatus;

    @SerializedName(value = "poi_rank_desc")
    private String poiRankDesc;

    /**
     * Elements are untyped Objects, so Gson builds them as generic values such as maps, strings or
     * numbers.
     */
    @SerializedName(value = "icon_service_type_list")
    private List<Object> iconServiceTypeList;

    @SerializedName(value = "address_info")
    private SimpleAddress addressInfo;

    /**
     * Has no annotation, so Gson can still fill it from a key named viewState. It starts at 0 and
     * plays no part in equals or hashCode.
     */
    private int viewState = 0;


    @Override
    public int hashCode() {
        // A null poiId hashes to 0. This must stay in step with equals, which also compares only
        // poiId.
        return poiId != null ? poiId.hashCode() : 0;
    }

    // Two POIs are equal when their ids match
    @Override
    public boolean equals(Object obj) {
        // Returns early for the same reference, before the type check.
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same poiId is equal
        // to a plain PoiInfo.
        if (!(obj instanceof PoiInfo)) {
            return false;
        }
        PoiInfo other = (PoiInfo) obj;
        // Example: two PoiInfo objects with poiId "1" but different names are equal and have the
        // same hash, so a HashSet keeps only one of them.
        return ObjectUtils.isEqual(poiId,other.poiId);
    }
}
