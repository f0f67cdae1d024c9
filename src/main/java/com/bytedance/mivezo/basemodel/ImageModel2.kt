package com.bytedance.mivezo.basemodel

import com.bytedance.lighten.core.ImageModel

/**
 * 图片加载用的模型：名字和一组候选 url
 */
class ImageModel2(name: String?, urls: List<String>?) : ImageModel(name, urls)
