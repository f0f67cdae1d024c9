package com.bytedance.mivezo.basemodel

import java.io.Serializable

/**
 * 图片加载用的模型：名字和一组候选 url
 */
data class ImageModel2(
    val name: String? = null,
    val urls: List<String>? = null
) : Serializable
