/*
 * Fades and slides ViewPager pages during a swipe: a page strictly between positions -1 and 1
 * fades with its distance from the center and shifts vertically by that fraction of its height,
 * and every other position resets it.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class FadeTransformer :  ViewPager.PageTransformer {
    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
    override fun transformPage(page: View, position: Float) {
        // If PatchProxy reports isSupported, the page keeps its current alpha and offset.
        if (PatchProxy.proxy(arrayOf(page, position), this, changeRedirect, false, 2905).isSupported) {
            return
        }
        Logger.d("TeenFeedViewPagerFragmentComponent","page:"+page.hashCode()+" position"+position)
        val distance: Int = page.height
        // Example: -0.25 gives alpha 0.75 and translationY of +0.25 × height.
        if (position > -1 && position < 0) {//上一页
            page.alpha = 1 + position
            page.translationY = -distance * position
            return
        }
        if (position > 0 && position < 1) { //下一页
            page.alpha = 1 - position
            // Example: 0.25 gives alpha 0.75 and translationY of -0.25 × height.
            page.translationY = distance * -position
            return
        }
        // Positions 0, -1, 1 and anything beyond land here, so a settled page is fully opaque and
        // unshifted.
        page.alpha = 1f
        page.translationY = 0f

    }


}
