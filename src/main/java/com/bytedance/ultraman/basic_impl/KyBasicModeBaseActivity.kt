/*
 * Connects the activity lifecycle to page tracking, status-bar setup, theme-based enter and exit
 * transitions, and permission result dispatch. Most overrides first call PatchProxy.proxy with
 * their own integer id. When the result reports isSupported, its result is returned, or nothing,
 * and the normal body is skipped. onCreate looks up the tracker service and the short class name
 * that onResume and onPause use later. setTheme records the theme id that onCreate and finish use
 * for transitions. onDestroy releases the immersion bar and removes this page's referrer node.
 */
package com.bytedance.ultraman.basic_impl

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.uikit.base.AbsActivity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.IntentWrapper
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.ultraman.utils.track.core.TrackEventDispatcher
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.common.app.permission.PermissionResultDispatcher
import com.ss.android.ugc.aweme.base.activity.ActivityTransitions
import com.ss.android.ugc.aweme.utils.ActivityStateTracker

abstract class KyBasicModeBaseActivity : AbsActivity(), MergeableTrackNode {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Last id given to setTheme; 0 means none was recorded, so onCreate and finish apply no
     * transition.
     */
    private var themeResId: Int = 0

    /**
     * Stays null until onCreate sets it; it is passed to onActivityResume as the page name.
     */
    private var activityClassName: String? = null

    /**
     * Filled in onCreate; the safe calls in onResume and onPause skip tracking if no service is
     * registered.
     */
    private var bdtrackerService: IBdtrackerService? = null

    /**
     * Built on first use of utils, with this activity passed to the tracker.
     */
    private val utilsLazy: Lazy<ActivityStateTracker> = lazy { ActivityStateTracker(this) }

    private val utils: ActivityStateTracker
        get() {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1021)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ActivityStateTracker
            } else {
                utilsLazy.value
            }
        }

    /**
     * Called only from onDestroy, after super.onDestroy, so the page's frozen referrer node leaves
     * the registry once the activity is destroyed.
     */
    private fun reportPageExit() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1024)
        if (patchProxyResult.isSupported) {
            return
        }
        NodeRegistry.removeNode(referrerTrackNode())
        TrackEventDispatcher.TrackModelLookup.onPageExit()
    }

    override fun finish() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1032)
        if (patchProxyResult.isSupported) {
            return
        }
        super.finish()
        // A theme of 0 means there is no transition resource, so the back transition is skipped
        // after super.finish.
        if (themeResId == 0) {
            return
        }
        ActivityTransitions.applyBackTransition(this, themeResId)
    }

    override fun onStop() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1015)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onStop()
        utils.onActivityStopped(this)
    }

    override fun parentTrackNode(): TrackNode? {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1033)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as TrackNode?
        } else {
            super<MergeableTrackNode>.parentTrackNode()
        }
    }

    override fun referrerKeyMap(): Map<String, String>? {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1019)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Map<String, String>?
        } else {
            super<MergeableTrackNode>.referrerKeyMap()
        }
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1034)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as FrozenTrackNode?
        } else {
            super<MergeableTrackNode>.referrerTrackNode()
        }
    }

    override fun setStatusBarColor() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1025)
        if (patchProxyResult.isSupported) {
            return
        }
        ImmersionBar.with(this).init()
    }

    override fun getIntent(): Intent? {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1031)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Intent?
        }
        // Wraps the intent at most once and stores the result with setIntent, so later calls see
        // isWrapped true and get the same wrapped instance back; a null intent is returned
        // unchanged.
        val intent = super.getIntent()
        if (intent != null && !IntentWrapper.isWrapped(intent)) {
            val wrappedIntent = IntentWrapper.wrap(intent)
            setIntent(wrappedIntent)
            return wrappedIntent
        }
        return intent
    }

    override fun onDestroy() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1029)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onDestroy()
        // Runs after super.onDestroy and before reportPageExit.
        ImmersionBar.with(this).destroy()
        reportPageExit()
    }

    override fun onPause() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1030)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onPause()
        // Subclasses that override isTrackingEnabled to return false skip both the pause and
        // resume calls to the tracker service.
        if (isTrackingEnabled()) {
            bdtrackerService?.onActivityPaused()
        }
    }

    open fun isTrackingEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1026)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onResume()
        if (isTrackingEnabled()) {
            bdtrackerService?.onActivityResume(activityClassName, hashCode())
        }
        // Runs whether or not tracking is enabled.
        utils.onActivityResumed(this)
    }

    /**
     * Not routed through PatchProxy; it always returns true.
     */
    override fun mergeAllReferrerParams(): Boolean {
        return true
    }

    override fun fillTrackParams(params: TrackParams) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 1028)
        if (patchProxyResult.isSupported) {
            return
        }
        super<MergeableTrackNode>.fillTrackParams(params)
    }

    override fun setTheme(themeResId: Int) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(Integer.valueOf(themeResId)), this, changeQuickRedirect, false, 1016)
        if (patchProxyResult.isSupported) {
            return
        }
        // Stored before super.setTheme, so the id is kept for transitions even when super throws
        // and the exception is swallowed.
        this.themeResId = themeResId
        try {
            super.setTheme(themeResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 1018)
        if (patchProxyResult.isSupported) {
            return
        }
        // Catching NotFoundException keeps a missing theme resource from stopping the service
        // lookup and the class name setup below.
        try {
            super.onCreate(savedInstanceState)
            if (themeResId != 0) {
                ActivityTransitions.applyForwardTransition(this, themeResId)
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        // shortClassName may keep a leading dot when the class is in the app's package.
        activityClassName = this.componentName.shortClassName

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 1022)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only requests whose upper 16 bits are clear are forwarded
        val upperBits = (65535 shl 16) and requestCode shr 16
        if (upperBits != 0) {
            return
        }
        PermissionResultDispatcher.getInstance().dispatch(this, permissions, grantResults)
    }
}
