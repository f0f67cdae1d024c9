package com.bytedance.mivezo.generalcard.holder

/**
 * 感光事件
 */
interface ExposureAware {


    /**
     * 显示
     */
    fun onShow()

    /**
     * 隐藏
     */
    fun onHide()
}
