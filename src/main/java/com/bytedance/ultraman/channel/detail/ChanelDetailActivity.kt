/*
 * Hosts ChannelDetailFragment as its page and changes how stopping works. onStop calls
 * dispatchPreDraw, which runs the superclass onStop through showInitialFragment. On API 21 and
 * above, while EnterTransitionCrashOptimizer has a context, it then fires a pre-draw pass on the
 * window's decor view. Every method first calls PatchProxy.proxy with its own index and returns
 * early when the result reports isSupported.
 */
package com.bytedance.ultraman.channel.detail

import android.os.Build
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.uikits.base.KyCommonActivity

class ChanelDetailActivity : KyCommonActivity() {

    /**
     * Every PatchProxy.proxy call in this class receives this field; the static call at index 1756
     * passes a null receiver and true for its static flag.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs the real onStop, then forces a pre-draw pass on the decor view
         * while the enter-transition crash optimizer is active.
         */
        @JvmStatic
        fun dispatchPreDraw(activity: ChanelDetailActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 1756).isSupported) {
                return
            }
            activity.showInitialFragment()
            // The pre-draw pass runs only when the optimizer's context is set, and any Throwable
            // from dispatchOnPreDraw is swallowed, so onStop still finishes normally.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (t: Throwable) {
                        // ignored
                    }
                }
            }
        }
    }

    override fun getFragmentClassName(): String? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1757)
        if (result.isSupported) {
            return result.result as String
        }
        return ChannelDetailFragment::class.java.name
    }

    fun showInitialFragment() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1754).isSupported) {
            return
        }
        // This is where the superclass onStop actually runs, so it always happens before the
        // pre-draw pass in dispatchPreDraw.
        super.onStop()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1752).isSupported) {
            return
        }
        dispatchPreDraw(this)
    }
}
