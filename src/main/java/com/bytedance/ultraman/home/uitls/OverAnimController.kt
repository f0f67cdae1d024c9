/*
 * Drives the explore tab's over animation from MainPageDataViewModel.flagView. A true value plays
 * the opening frames and hides the tab icon, and a false value plays the closing frames and then
 * restores icon and title. The overAnimShown and tabVisible flags live in the companion, so all
 * controllers share them. Nothing happens until observeTabState is called, and observation ends
 * with viewLifecycleOwner.
 */
package com.bytedance.ultraman.home.uitls

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.home.bottomview.tab.AnimIconTab
import com.bytedance.mivezo.i_home.viewmodel.MainPageDataViewModel
import com.bytedance.ultraman.utils.addAnimatedEndListenerOnce
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.setVisibleOrGone

class OverAnimController(
    private val exploreTab: AnimIconTab,
    private val mainPageDataViewModel: MainPageDataViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) {
    companion object Statics {

        @JvmField
        var redirect: ChangeQuickRedirect? = null

        /**
         * Set to true as the closing frames start and back to false once they end.
         */
        private var overAnimShown = false
        /**
         * Starts true and is only ever cleared, never set back, so the first false from flagView
         * is swallowed and every later false plays the closing frames.
         */
        private var tabVisible = true

        var isOverAnimShown: Boolean
            get() {
                val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 5225)
                if (proxyResult.isSupported) {
                    return proxyResult.result as Boolean
                }
                return overAnimShown
            }
            set(value) {
                // The Boolean goes to the proxy as a byte, 1 for true and 0 for false.
                if (PatchProxy.proxy(arrayOf<Any>((if (value) 1 else 0).toByte()), this, redirect, false, 5226).isSupported) {
                    return
                }
                overAnimShown = value
            }
    }

    fun observeTabState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,redirect , false, 5231).isSupported) {
            return
        }
        mainPageDataViewModel.flagView.observe(
                viewLifecycleOwner, object : Observer<Boolean> {
            var redirect: ChangeQuickRedirect? = null

            override fun onChanged(b: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(b), this, redirect, false, 5227).isSupported) {
                    return
                }
                // A null value from flagView throws here.
                val isVisible = b!!
                if (isVisible) {
                    showOverAnim()
                } else if (!tabVisible) {
                    hideOverAnim()
                } else {
                    // the first hide only clears the flag, without playing the end frames
                    tabVisible = false
                }
            }
        })
    }

    /**
     * Start playing over anim and set icon to gone
     */
    private fun showOverAnim() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,redirect , false, 5233).isSupported) {
            return
        }
        exploreTab.lottieViewOver.let {
            it.setVisibleOrGone(true)
            // Listeners are dropped before the cancel, so an end callback left by an earlier hide
            // cannot later hide the view this call shows.
            it.removeAllAnimatorListeners()
            it.cancelAnimation()
            // Frames 0 to 40 are the opening part; hideOverAnim plays frames 60 to 105.
            it.setMinAndMaxFrame(0, 40)
            it.playAnimation()
        }
        exploreTab.thisTabIsShowingOverAnim = true
        setTabTitle(true, exploreTab)
        showIcon()
    }

    private fun showIcon() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,redirect , false, 5234).isSupported) {
            return
        }
        // While the over animation shows, the static icon is gone and the tab's own lottieView is
        // stopped.
        exploreTab.iconImageView.setVisibleOrGone(false)
        exploreTab.lottieView.cancelAnimation()
    }

    /**
     * Play the end frames of the over anim, then hide it
     * and show the icon again
     */
    private fun hideOverAnim() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,redirect , false, 5229).isSupported) {
            return
        }
        val lottieViewOver = exploreTab.lottieViewOver
        lottieViewOver.let {
            it.setVisibleOrGone(true)
            it.removeAllAnimatorListeners()
            it.cancelAnimation()
            it.setMinAndMaxFrame(60, 105)
            it.playAnimation()
            overAnimShown = true
        }
        setTabTitle(false, exploreTab)
        // Once frames 60 to 105 finish, the view is hidden, the normal icon and title return, and
        // the shared flag goes back to false through its setter.
        lottieViewOver.addAnimatedEndListenerOnce {
            lottieViewOver.setVisibleOrGone(false)
            exploreTab.showIconAndTitle()
            exploreTab.thisTabIsShowingOverAnim = false
            isOverAnimShown = false
        }
    }

    private fun setTabTitle(over: Boolean, tab: AnimIconTab) {
        // over picks which of two string resources becomes the tab title.
        if (PatchProxy.proxy(arrayOf<Any>((if (over) 1 else 0).toByte(), tab), this,redirect , false, 5232).isSupported) {
            return
        }
        tab.setTitleText(
            getStringById(if (over) 2131821136 else 2131821134))

    }

}
