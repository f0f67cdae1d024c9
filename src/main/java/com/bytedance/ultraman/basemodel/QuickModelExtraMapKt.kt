package com.bytedance.ultraman.basemodel

import com.bytedance.mivezo.basemodel.ExtraMapHolder

/**
 * 以 [key] 读写 [holder] 附加表里的一项
 */
fun <Value> quickModelExtraMap(
    holder: ExtraMapHolder,
    key: String,
    defaultValue: Value? = null
): PreferenceValue<Value> = PreferenceValue(holder.extraMap, key, defaultValue)
