/*
 * Describes one node as Gson reads it; every field is nullable and mutable, so a missing JSON key
 * leaves that field null.
 */
package com.bytedance.ultraman.channel.model

import com.bytedance.mivezo.channel.model.HasRealNextNodeType
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * status holds a NodeStatus code (0, 1 or 2), and nextNodeIdList names the following nodes by id
 * instead of embedding them.
 */
@Keep
data class KTNode(

    @field:SerializedName("id")
    var id: String? = null,

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("has_real_next_node")
    @HasRealNextNodeType
    var hasRealNextNode: Int? = null,

    @field:SerializedName("next_node_id_list")
    var nextNodeIdList: List<String>? = null,

    @field:SerializedName("level")
    var level: Int? = null,

    @field:SerializedName("status")
    @NodeStatus
    var status: Int? = null
) : Serializable
