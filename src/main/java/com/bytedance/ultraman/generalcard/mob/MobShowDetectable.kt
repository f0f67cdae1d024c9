/*
 * Supplies views to watch on screen and a hook for showing.
 */
package com.bytedance.ultraman.generalcard.mob

import android.view.View

interface MobShowDetectable {
    fun getMobShowDetectViews(): List<View>?

    fun onShow()
}
