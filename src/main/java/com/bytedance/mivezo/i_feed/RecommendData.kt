package com.bytedance.mivezo.i_feed

import com.bytedance.mivezo.basemodel.Aweme

/**
 * 首页推荐流数据
 */
data class RecommendData(val timeStamp: Long = 0, val awemeList: List<Aweme> = mutableListOf(), val hasMore: Boolean = false)
