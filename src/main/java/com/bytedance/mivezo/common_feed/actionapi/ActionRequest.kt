/*
 * Payload for the like and collect calls; Gson writes the three private fields under their
 * SerializedName keys.
 */
package com.bytedance.mivezo.common_feed.actionapi

import com.google.gson.annotations.SerializedName

data class ActionRequest(
    @SerializedName("resource_id")
    private  var resourceId:String = "",
    @SerializedName("action_type")
    private  var actionType:Int = 0,
    @SerializedName("resource_dimension")
    private  var resourceDimension:Int = 0
)
