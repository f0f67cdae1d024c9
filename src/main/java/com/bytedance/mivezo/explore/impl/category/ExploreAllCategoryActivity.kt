/*
 * Hosts ExploreAllCategoryFragment, whose class name getFragmentClassName returns, in a
 * KyCommonActivity. Stopping is routed through a static companion helper. That helper reaches the
 * base onStop only through the instance method callSuperOnStop, because super calls cannot be made
 * from the companion. It then does extra view-tree work.
 */
package com.bytedance.mivezo.explore.impl.category

import android.os.Build
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.uikits.base.KyCommonActivity

class ExploreAllCategoryActivity : KyCommonActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Runs the real onStop, then forces a pre-draw pass while the transition crash optimizer is active.
        @JvmStatic
        fun dispatchPreDraw(activity: ExploreAllCategoryActivity) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 4068)
            if (patchProxyResult.isSupported) return
            // Runs before the pre-draw dispatch, so the base stop logic has finished before any
            // pre-draw listeners fire.
            activity.callSuperOnStop()
            // A null context from the optimizer skips the dispatch, and so does any API level
            // below Lollipop.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any Throwable from the dispatch is swallowed, so this step can never make onStop
                // throw.
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Does not call super.onStop itself; dispatchPreDraw does. If PatchProxy reports support,
     * neither the base onStop nor the pre-draw runs.
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4064).isSupported) return
        dispatchPreDraw(this)
    }

    fun callSuperOnStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4066).isSupported) return
        super.onStop()
    }

    override fun getFragmentClassName(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4069)
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        return ExploreAllCategoryFragment::class.java.name
    }
}
