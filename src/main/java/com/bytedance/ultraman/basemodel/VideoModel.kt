package com.bytedance.ultraman.basemodel

import com.bytedance.mivezo.basemodel.Video

/**
 * 作品的视频信息
 */
typealias VideoModel = Video
