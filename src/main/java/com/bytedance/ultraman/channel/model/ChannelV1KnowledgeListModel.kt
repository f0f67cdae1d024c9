package com.bytedance.ultraman.channel.model

import com.bytedance.ultraman.basemodel.BaseResponse2
import java.io.Serializable
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListResponse

/**
 * Specialises BaseResponse2 with ChannelV1KnowledgeListResponse as a named Serializable type that
 * adds no members of its own.
 */
class ChannelV1KnowledgeListModel : BaseResponse2<ChannelV1KnowledgeListResponse>(), Serializable
