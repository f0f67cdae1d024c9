package com.bytedance.ultraman.i_settings

/**
 * 个性化推荐开关变化的回调；覆写任一个名字即可
 */
interface PersonRecChangeListener {

    fun onPersonRecChanged(personRecOpen: Boolean) {
        onPersonalRecommendChanged(personRecOpen)
    }

    fun onPersonalRecommendChanged(value: Boolean) {
    }
}
