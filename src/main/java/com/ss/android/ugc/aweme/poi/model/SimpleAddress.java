/*
 * A Gson-mapped address whose public city, cityCode, province, district and simpleAddr fields
 * reuse AddressStruct's JSON keys. It has no protobuf adapter, and any key missing from the JSON
 * leaves its field null.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleAddress implements Serializable {
    @SerializedName("city")
    public String city;
    @SerializedName("city_code")
    public String cityCode;
    @SerializedName("province")
    public String province;
    @SerializedName("district")
    public String district;
    @SerializedName("simple_addr")
    public String simpleAddr;
}
