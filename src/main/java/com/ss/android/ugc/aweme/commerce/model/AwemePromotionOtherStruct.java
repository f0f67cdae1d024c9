/*
 * Carries extra promotion data that Gson reads under the serialized names and Wire reads through
 * ADAPTER. recallReason starts as an empty string rather than null. Only recallReason and
 * orderShareRecommend have getters, so cardPredictDuration is reachable only as a package-private
 * field.
 */
package com.ss.android.ugc.aweme.commerce.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public final class AwemePromotionOtherStruct implements Serializable {
    public static final ProtoAdapter<AwemePromotionOtherStruct> ADAPTER = new ProtobufAwemePromotionOtherStructV2Adapter();
    @SerializedName("card_predict_duration")
    int cardPredictDuration;
    @SerializedName("order_share_recommend")
    boolean orderShareRecommend;
    @SerializedName("recall_reason")
    String recallReason = "";

    public String getRecallReason() {
        return this.recallReason;
    }

    public boolean getOrderShareRecommend() {
        return this.orderShareRecommend;
    }
}
