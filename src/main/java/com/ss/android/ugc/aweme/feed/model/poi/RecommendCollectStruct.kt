/*
 * Holds an icon, a text and a number of exposure seconds read from JSON. Equality, hashing and
 * printing all cover these three nullable fields.
 */
package com.ss.android.ugc.aweme.feed.model.poi

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

class RecommendCollectStruct(
    @SerializedName("icon_url")
    private var icon: UrlModel? = null,
    @SerializedName("text")
    private var text: String? = null,
    @SerializedName("expose_seconds")
    private var exposeSeconds: Long? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RecommendCollectStruct) return false;
        if (icon != other.icon) return false
        if (text != other.text) return false
        if (exposeSeconds != other.exposeSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        // exposeSeconds is a boxed Long, so it contributes the value's own hash. With 10 seconds
        // and the rest null, the result is 31*(31*0+0)+10 = 10.
        result = 31 * result + (exposeSeconds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecommendCollectStruct(icon=$icon, text=$text, exposeSeconds=$exposeSeconds)"
    }
}
