/*
 * Holds a feed response read from JSON: the aweme_list array as items and has_more as hasMore. Its
 * equals, hashCode and toString are written out so that each first defers to PatchProxy.proxy and
 * uses the proxy's result when isSupported is true.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, whose fields the JSON mapping
 * fills.
 */
@Keep
data class VideoV1FeedResponse(@SerializedName("aweme_list") var items: List<Aweme>? = ArrayList(), @SerializedName("has_more") var hasMore: Int? = 0) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(
                other), this, changeQuickRedirect, false, 2603)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else if (this === other) {
            true
        } else {
            if (other is VideoV1FeedResponse) {
                // Both properties are nullable; two nulls compare equal, and items are compared as
                // lists element by element.
                if (this.items == other.items && this.hasMore == other.hasMore) {
                    return true
                }
            }
            false
        }
    }

    /**
     * A null property counts as 0. For example, null items with hasMore 1 give 31*0+1 = 1, and an
     * empty items list with hasMore 0 gives 31*1+0 = 31.
     */
    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2602)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else {
            (31 * (this.items?.hashCode() ?: 0) + (this.hasMore?.hashCode() ?: 0))
        }
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2605)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            "VideoV1FeedResponse(items=" + this.items + ", hasMore=" + this.hasMore + ")"
        }
    }
}
