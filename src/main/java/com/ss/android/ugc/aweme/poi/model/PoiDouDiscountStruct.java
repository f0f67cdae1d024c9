package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class PoiDouDiscountStruct implements Serializable {

    @SerializedName("dou_discount_label")
    String douDiscountLabel;

    /**
     * Reuses the feed model's MixInfoStruct. Its ADAPTER encodes tag 2.
     */
    @SerializedName("dou_discount_mix_info")
    com.ss.android.ugc.aweme.feed.model.MixInfoStruct douDiscountMixInfo;

    public com.ss.android.ugc.aweme.feed.model.MixInfoStruct getDouDiscountMixInfo() {
        return douDiscountMixInfo;
    }

    public static final ProtoAdapter<PoiDouDiscountStruct> ADAPTER = new ProtobufPoiDouDiscountStructV2Adapter();
}
