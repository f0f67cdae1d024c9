/*
 * Groups the business data attached to a point of interest, filled by Gson from the annotated JSON
 * keys. Through protobuf, the ProtobufPoiBizStructV2Adapter in this package reads and writes only
 * douDiscountInfo and showWantToGoButton. A protobuf round trip therefore keeps just those two
 * fields, and every other field comes only from JSON.
 */
package com.ss.android.ugc.aweme.poi.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.PoiBubbleInItemDetail;
import com.ss.android.ugc.aweme.feed.model.PoiServiceButtonStruct;
import com.ss.ugc.aweme.NearbyTradingDecisionInfo;

import java.io.Serializable;

public class PoiBizStruct implements Serializable {

    /**
     * Package-private so the adapter in this package can read it and its builder can assign it. It
     * maps to protobuf tag 1.
     */
    @SerializedName("dou_discount_info")
    PoiDouDiscountStruct douDiscountInfo;

    /**
     * A boxed Boolean, so a missing JSON key or protobuf tag 2 leaves null, which callers must
     * tell apart from false.
     */
    @SerializedName("show_want_to_go_button")
    public Boolean showWantToGoButton;

    @SerializedName("poi_service_button")
    private PoiServiceButtonStruct poiServiceButton;

    @SerializedName("spu_info")
    private PoiSpuStruct spuInfo;

    @SerializedName("poi_feed_layer")
    private PoiLynxStruct poiFeedLayer;

    @SerializedName("trading_decision_info")
    private NearbyTradingDecisionInfo tradingDecisionInfo;

    /**
     * This field, tagRateInfo and poiRankEntry have no getters or setters here.
     */
    @SerializedName("tag_rate_card")
    private PoiAwemeTagRateCardStruct tagRateCard;

    @SerializedName("tag_rate_info")
    @Nullable
    private PoiAwemeTagRateStruct tagRateInfo;

    @SerializedName("poi_rank_entry")
    private PoiRankSimpleEntry poiRankEntry;
    @SerializedName("bubble_in_detail")
    private PoiBubbleInItemDetail bubbleInDetail;

    /**
     * Its encode and decode cover only tags 1 and 2, so decoding yields null for the service
     * button, spu info, feed layer, trading decision, tag rate, rank entry and bubble fields.
     */
    public static final ProtoAdapter<PoiBizStruct> ADAPTER = new ProtobufPoiBizStructV2Adapter();

    public NearbyTradingDecisionInfo getTradingDecisionInfo() {
        return tradingDecisionInfo;
    }

    public PoiBubbleInItemDetail getBubbleInDetail() {
        return bubbleInDetail;
    }

    public PoiServiceButtonStruct getPoiServiceButton() {
        return poiServiceButton;
    }

    public PoiSpuStruct getSpuInfo() {
        return spuInfo;
    }

    public PoiLynxStruct getPoiFeedLayer() {
        return poiFeedLayer;
    }

    public PoiDouDiscountStruct getDouDiscountInfo() {
        return douDiscountInfo;
    }

    public void setBubbleInDetail(PoiBubbleInItemDetail poiBubbleInItemDetail) {
        bubbleInDetail = poiBubbleInItemDetail;
    }

    public void setPoiServiceButton(PoiServiceButtonStruct poiServiceButton) {
        this.poiServiceButton = poiServiceButton;
    }

    public void setDouDiscountInfo(PoiDouDiscountStruct douDiscountInfo) {
        this.douDiscountInfo = douDiscountInfo;
    }

    public void setPoiFeedLayer(PoiLynxStruct poiFeedLayer) {
        this.poiFeedLayer = poiFeedLayer;
    }

    public void setSpuInfo(PoiSpuStruct spuInfo) {
        this.spuInfo = spuInfo;
    }

    public void setTradingDecisionInfo(NearbyTradingDecisionInfo tradingDecisionInfo) {
        this.tradingDecisionInfo = tradingDecisionInfo;
    }
}
