/*
 * Models a coupon payload that Gson fills from the JSON keys named in each @SerializedName,
 * including an optional nested EmojiAnimate block of particle settings. Both classes are
 * Serializable and override equals, hashCode and toString by hand; every override first calls
 * PatchProxy.proxy and returns its result when isSupported is set, and otherwise compares, hashes
 * or prints the fields in declaration order. Equality is by value, so two instances with the same
 * field contents, including equal lists and an equal nested EmojiAnimate, are equal.
 */
package com.bytedance.mivezo.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and starts as null, so JSON that lacks a key leaves that field null.
 */
class F2fCouponInfo: Serializable {
  @SerializedName("name")
  var name: String? = null

  @SerializedName("desc")
  var desc: String? = null

  @SerializedName("info")
  var info: String? = null

  @SerializedName("schema")
  var schema: String? = null

  /**
   * Compared by list contents in equals, so null and an empty list count as different.
   */
  @SerializedName("emoji_url")
  var emojiUrl: List<String>? = null

  @SerializedName("emoji_switch")
  var emojiSwitch: Boolean? = null

  @SerializedName("img_url")
  var imageUrl: String? = null

  @SerializedName("background_color")
  var backgroundColor: String? = null

  @SerializedName("btn_txt")
  var btnTxt: String? = null

  @SerializedName("token")
  var token: String? = null

  /**
   * Null when the payload has no emoji_animate object; otherwise equality and hashing descend into
   * it.
   */
  @SerializedName("emoji_animate")
  var emojiAnimate: EmojiAnimate? = null

  /**
   * All constructor parameters default to null, so a no-argument constructor exists; the
   * list-valued settings hold several numbers each, and equality compares every element.
   */
  class EmojiAnimate(
      @SerializedName("resource_id") val resourceId: String? = null,
      @SerializedName("resource_url") val resourceUrl: List<String>? = null,
      @SerializedName("particle_num") val particleNum: Int? = null,
      @SerializedName("particle_size") val particleSize: List<Int>? = null,
      @SerializedName("particle_pro_delay") val particleProDelay: Int? = null,
      @SerializedName("particle_fall_x") val particleFallX: List<Int>? = null,
      @SerializedName("particle_fall_y") val particleFallY: List<Double>? = null,
      @SerializedName("particle_fall_curve") val particleFallCurve: List<Double>? = null,
      @SerializedName("particle_fall_speed") val particleFallSpeed: List<Int>? = null,
      @SerializedName("particle_alpha") val particleAlpha: List<Double>? = null,
      @SerializedName("particle_alpha_start") val particleAlphaStart: Double? = null) : Serializable {
    /**
     * Reference equality short-circuits, then anything that is not an EmojiAnimate, null included,
     * is unequal; otherwise all eleven fields must match, the lists by content.
     */
    override fun equals(other: Any?): Boolean {
      val proxyResult =
          PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false,
              575)
      if (proxyResult.isSupported) {
        return (proxyResult.result as Boolean)
      }

      if (this === other) return true
      if (other !is EmojiAnimate) return false
      return resourceId == other.resourceId &&
          resourceUrl == other.resourceUrl &&
          particleNum == other.particleNum &&
          particleSize == other.particleSize &&
          particleProDelay == other.particleProDelay &&
          particleFallX == other.particleFallX &&
          particleFallY == other.particleFallY &&
          particleFallCurve == other.particleFallCurve &&
          particleFallSpeed == other.particleFallSpeed &&
          particleAlpha == other.particleAlpha &&
          particleAlphaStart == other.particleAlphaStart
    }

    override fun hashCode(): Int {
      val proxyResult =
          PatchProxy.proxy(arrayOf<Any>(), this,
              changeQuickRedirect, false, 574)
      if (proxyResult.isSupported) {
        return (proxyResult.result as Int)
      }

      // Starts from resourceId's hash, or 0 when null, then folds each later field in as 31 *
      // result + hash, with null counting as 0 and overflow wrapping; for example, if only
      // particleAlphaStart is set, every earlier step stays 0 and the result is just that Double's
      // hash.
      var result = resourceId?.hashCode() ?: 0
      result = 31 * result + (resourceUrl?.hashCode() ?: 0)
      result = 31 * result + (particleNum?.hashCode() ?: 0)
      result = 31 * result + (particleSize?.hashCode() ?: 0)
      result = 31 * result + (particleProDelay?.hashCode() ?: 0)
      result = 31 * result + (particleFallX?.hashCode() ?: 0)
      result = 31 * result + (particleFallY?.hashCode() ?: 0)
      result = 31 * result + (particleFallCurve?.hashCode() ?: 0)
      result = 31 * result + (particleFallSpeed?.hashCode() ?: 0)
      result = 31 * result + (particleAlpha?.hashCode() ?: 0)
      result = 31 * result + (particleAlphaStart?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      val proxyResult =
          PatchProxy.proxy(arrayOf<Any>(), this,
              changeQuickRedirect, false, 577)
      if (proxyResult.isSupported) {
        return (proxyResult.result as String)
      }

      // Labels use the JSON key names rather than the property names.
      return "EmojiAnimate(resource_id=$resourceId, resource_url=$resourceUrl, particle_num=$particleNum, particle_size=$particleSize, particle_pro_delay=$particleProDelay, particle_fall_x=$particleFallX, particle_fall_y=$particleFallY, particle_fall_curve=$particleFallCurve, particle_fall_speed=$particleFallSpeed, particle_alpha=$particleAlpha, particle_alpha_start=$particleAlphaStart)"
    }

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }
  /**
   * Same steps as EmojiAnimate.equals across all eleven top-level fields; emojiAnimate is compared
   * through that equals, so nested content decides.
   */
  override fun equals(other: Any?): Boolean {
    val proxyResult =
        PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 579)
    if (proxyResult.isSupported) {
      return (proxyResult.result as Boolean)
    }

    if (this === other) return true
    if (other !is F2fCouponInfo) return false
    return name == other.name &&
        desc == other.desc &&
        info == other.info &&
        schema == other.schema &&
        emojiUrl == other.emojiUrl &&
        emojiSwitch == other.emojiSwitch &&
        imageUrl == other.imageUrl &&
        backgroundColor == other.backgroundColor &&
        btnTxt == other.btnTxt &&
        token == other.token &&
        emojiAnimate == other.emojiAnimate
  }

  override fun hashCode(): Int {
    val proxyResult =
        PatchProxy.proxy(arrayOf<Any>(), this,
            changeQuickRedirect, false, 578)
    if (proxyResult.isSupported) {
      return (proxyResult.result as Int)
    }

    // Same 31-based fold; for example, with only emojiSwitch = true, the five fields before it
    // leave 0, Boolean true hashes to 1231, and five more multiplications by 31 give 1231 *
    // 28629151 = 35242484881, which wraps to 882746513.
    var result = name?.hashCode() ?: 0
    result = 31 * result + (desc?.hashCode() ?: 0)
    result = 31 * result + (info?.hashCode() ?: 0)
    result = 31 * result + (schema?.hashCode() ?: 0)
    result = 31 * result + (emojiUrl?.hashCode() ?: 0)
    result = 31 * result + (emojiSwitch?.hashCode() ?: 0)
    result = 31 * result + (imageUrl?.hashCode() ?: 0)
    result = 31 * result + (backgroundColor?.hashCode() ?: 0)
    result = 31 * result + (btnTxt?.hashCode() ?: 0)
    result = 31 * result + (token?.hashCode() ?: 0)
    result = 31 * result + (emojiAnimate?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    val proxyResult =
        PatchProxy.proxy(arrayOf<Any>(), this,
            changeQuickRedirect, false, 582)
    if (proxyResult.isSupported) {
      return (proxyResult.result as String)
    }

    // emoji_animate is labelled with its JSON key, and the nested value prints through
    // EmojiAnimate.toString.
    return "F2fCouponInfo(name=" +
        "$name, desc=$desc, info=$info, schema=$schema, emojiUrl=$emojiUrl, emojiSwitch=$emojiSwitch, imageUrl=$imageUrl, backgroudColor=$backgroundColor, btnTxt=$btnTxt, token=$token, emoji_animate=$emojiAnimate)"
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
