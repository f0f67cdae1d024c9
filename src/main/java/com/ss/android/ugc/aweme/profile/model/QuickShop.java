/*
 * Quick shop entry, Gson-mapped and Wire-encodable, with a URL, a name, a text-entry flag and a
 * nested QuickShopSecondFloor that is null when second_floor_info is absent.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class QuickShop implements Serializable {

    public static final ProtoAdapter<QuickShop> adapter = new ProtobufQuickShopStructV2Adapter();
    @SerializedName("quick_shop_url")
    String quickShopUrl;
    @SerializedName("quick_shop_name")
    String quickShopName;
    @SerializedName("second_floor_info")
    QuickShopSecondFloor secondFloorInfo;
    @SerializedName("with_text_entry")
    boolean withTextEntry;


}
