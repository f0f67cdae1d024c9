/*
 * Holds a point-of-interest address that Gson fills from the JSON keys in the annotations, or that
 * the shared ADAPTER fills from protobuf. Most fields are package-private, so only code in this
 * package can set them. Only province, city and cityCode have getters.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class AddressStruct implements Serializable {

    @SerializedName("province")
    String province;

    @SerializedName("city")
    String city;

    @SerializedName("city_code")
    String cityCode;

    @SerializedName("district")
    String district;

    @SerializedName("address")
    String address;

    @SerializedName("simple_addr")
    String simpleAddr;

    @SerializedName("country")
    String country;

    @SerializedName("country_code")
    String countryCode;

    @SerializedName("addr_with_extra_info")
    String addrWithExtraInfo;

    /**
     * This field and cityCodeV2 are public and have no getters, so callers read them directly.
     */
    @SerializedName("ad_code_v2")
    public String adCode;

    @SerializedName("city_code_v2")
    public String cityCodeV2;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * One static adapter instance is shared by every caller and is created when the class is first
     * initialised.
     */
    public static final ProtoAdapter<AddressStruct> ADAPTER = new ProtobufAddressStructV2Adapter();
}
