package com.bytedance.ultraman.home.noviceguide

/**
 * 新手引导状态监听器
 */
interface GuideStateListener {
    /**
     * 新手引导完成状态发生变化
     */
    fun onFinishStateChanged(isFinished: Boolean)
}
