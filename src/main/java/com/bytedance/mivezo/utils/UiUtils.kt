package com.bytedance.mivezo.utils

/**
 * 界面动画相关
 */
object UiUtils {
    /**
     * 开始动画前把被开发者选项改过的动画时长缩放恢复
     */
    @JvmStatic
    fun prepareAnimation() = AnimatorScaleUtils.resetAnimatorDurationScale()
}
