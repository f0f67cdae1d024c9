package com.bytedance.mivezo.i_home

/**
 * 主页全局状态
 */
object HomeGlobalState {

    /**
     * 当前所选中的 tab
     */
    var tabIndex: Int = 0

    /**
     * 新手引导是否完成
     */
    var isNoviceGuideFinished: Boolean = false

    /**
     * 导览加载动画是否执行完成
     */
    var isGuideLoadingAnimationFinished: Boolean = false
}
