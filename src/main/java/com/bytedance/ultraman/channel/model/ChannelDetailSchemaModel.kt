/*
 * Holds a nullable channel id, filled by Gson from "channel_id", and extends EnterTimestamps.
 */
package com.bytedance.ultraman.channel.model

import com.bytedance.mivezo.basemodel.timestamp.EnterTimestamps
import com.google.gson.annotations.SerializedName

data class ChannelDetailSchemaModel(
    @field:SerializedName("channel_id") val channelId: String? = null
) : EnterTimestamps()
