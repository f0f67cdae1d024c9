/*
 * Holds two Gson-filled enter timestamps that stay null until deserialized, because neither has a
 * public setter.
 */
package com.bytedance.mivezo.basemodel.timestamp

import com.google.gson.annotations.SerializedName

open class EnterTimestamps {
    @SerializedName("enter_start_timestamp")
    private var enterStartTimestamp: Long? = null

    @SerializedName("enter_start_elapsed_timestamp")
    var enterStartElapsedTimestamp: Long? = null
        private set
}
