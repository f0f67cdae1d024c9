/*
 * Gson writes CONTAINER as "1" and BRIDGE as "2" through SerializedName, matching each constructor
 * value.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import com.google.gson.annotations.SerializedName

enum class SourceType(private val value: Int) {
    @SerializedName("1")
    CONTAINER(1),

    @SerializedName("2")
    BRIDGE(2)
}
