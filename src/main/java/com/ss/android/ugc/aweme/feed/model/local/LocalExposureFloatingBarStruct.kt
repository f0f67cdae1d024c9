/*
 * Holds a floating bar's icon, text, type, schema and count, filled by Gson through the
 * constructor properties. Equality, hashing and printing all cover the five fields. Because every
 * parameter has a default, Kotlin also emits a no-argument constructor.
 */
package com.ss.android.ugc.aweme.feed.model.local

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

class LocalExposureFloatingBarStruct(
    @SerializedName("icon")
    private var icon: UrlModel? = null,
    @SerializedName("text")
    private var text: String? = null,
    @SerializedName("type")
    private var type: Int? = null,
    @SerializedName("schema")
    private var schema: String? = null,
    @SerializedName("count")
    private var count: Int? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalExposureFloatingBarStruct) return false;
        if (icon != other.icon) return false
        if (text != other.text) return false
        if (type != other.type) return false
        if (schema != other.schema) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. For
        // example, type 2 and count 5 with the rest null give 0, 0, 2, 62, then 31*62+5 = 1927.
        var result = icon?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (schema?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalExposureFloatingBarStruct(icon=$icon, text=$text, type=$type, schema=$schema, count=$count)"
    }
}
