/*
 * Lets guide pages expose a play hook and an entry animation with a completion callback.
 */
package com.bytedance.ultraman.home.noviceguide

interface NoviceGuideAnimatable {
    fun playAnimation()

    /**
     * Fragment 的入场动画展示
     */
    fun appearFragmentAnimation(onEnd: (() -> Unit)? = null)
}
