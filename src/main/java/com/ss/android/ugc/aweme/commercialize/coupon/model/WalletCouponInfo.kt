/*
 * Holds one wallet coupon that Gson fills from the JSON keys named in each @SerializedName.
 * Identity is narrowed to two fields: equals and hashCode compare only couponId (read from
 * "coupon_code") and merchantId. Coupons that differ in title, status or dates therefore still
 * match as set members or map keys.
 */
package com.ss.android.ugc.aweme.commercialize.coupon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

@Keep
data class WalletCouponInfo (
    @SerializedName("coupon_template_id") var couponTemplateId: Int,
    @SerializedName("coupon_code") var couponId: String,
    @SerializedName("coupon_type") var couponType: Int,
    @SerializedName("code") var couponCode: String,
    @SerializedName("title") var title: String,
    @SerializedName("bg_url") var bgUrl: UrlModel,
    @SerializedName("icon_url") var iconUrl: UrlModel,
    @SerializedName("merchant_user_id") var merchantId: Long,
    @SerializedName("merchant_name") var merchantName: String,
    @SerializedName("valid_start") var validTimeStart: String,
    @SerializedName("valid_end") var validTimeEnd: String,
    @SerializedName("valid_text") var validText: String,
    @SerializedName("grant_seconds") var grantTime: String,
    @SerializedName("status") var status: Int,
    @SerializedName("source") var source: Int,
    @SerializedName("is_near_expire") var isExpired: Boolean,
    @SerializedName("is_default_head_image") var isDefaultHeadImage: Boolean,
    @SerializedName("hint_text") var hintText: String,
    @SerializedName("coupon_detail_url") var detailUrl: String
) {
    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal coupons always share a hash. For example,
        // code "A" at merchant 7 gives "A".hashCode() * 31 + 7.
        return couponId.hashCode() * 31 + merchantId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null, the safe call yields a null class, so the method returns false here.
        if (javaClass != other?.javaClass) return false
        other as WalletCouponInfo
        if (couponId != other.couponId) return false
        if (merchantId != other.merchantId) return false
        return true
    }
}
