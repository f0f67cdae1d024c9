/*
 * Holds the data for a face-to-face coupon card: text, an action schema, image and colour strings,
 * a token and an optional falling-particle emoji animation. Gson fills each property from the key
 * named in its annotation. Because every property defaults to null, a missing key stays null, and
 * callers must null-check every value.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All constructor parameters have defaults, so Kotlin creates a no-arg constructor that
 * deserialisers can use.
 */
data class F2fCouponInfo(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("info")
    var info: String? = null,
    @SerializedName("schema")
    var schema: String? = null,
    @SerializedName("emoji_url")
    var emojiUrl: List<String>? = null,
    @SerializedName("emoji_switch")
    var emojiSwitch: Boolean? = null,
    @SerializedName("img_url")
    var imageUrl: String? = null,
    @SerializedName("background_color")
    var backgroudColor: String? = null,
    @SerializedName("btn_txt")
    var btnTxt: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("emoji_animate")
    var emoji_animate: EmojiAnimate? = null
) : Serializable {
    /**
     * Holds the particle settings for the emoji animation, mostly as lists of numbers whose
     * meaning depends on the code that plays it. It is Serializable itself so that a serialised
     * F2fCouponInfo can include it.
     */
    data class EmojiAnimate(
        @SerializedName("resource_id")
        val resource_id: String? = null,
        @SerializedName("resource_url")
        val resource_url: List<String>? = null,
        @SerializedName("particle_num")
        val particle_num: Int? = null,
        @SerializedName("particle_size")
        val particle_size: List<Int>? = null,
        @SerializedName("particle_pro_delay")
        val particle_pro_delay: Int? = null,
        @SerializedName("particle_fall_x")
        val particle_fall_x: List<Int>? = null,
        @SerializedName("particle_fall_y")
        val particle_fall_y: List<Double>? = null,
        @SerializedName("particle_fall_curve")
        val particle_fall_curve: List<Double>? = null,
        @SerializedName("particle_fall_speed")
        val particle_fall_speed: List<Int>? = null,
        @SerializedName("particle_alpha")
        val particle_alpha: List<Double>? = null,
        @SerializedName("particle_alpha_start")
        val particle_alpha_start: Double? = null
    ) : Serializable
}
