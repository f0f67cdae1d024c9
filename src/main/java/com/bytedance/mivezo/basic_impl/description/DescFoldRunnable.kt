/*
 * Runnable singleton that clears AnimatorHelper's cached animators.
 */
package com.bytedance.mivezo.basic_impl.description

/**
 * 清理动画缓存
 */
object DescFoldRunnable : Runnable {

    override fun run() = AnimatorHelper.clearCaches()
}
