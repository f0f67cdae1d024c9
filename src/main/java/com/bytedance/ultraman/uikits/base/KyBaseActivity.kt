/*
 * Base activity that attaches shared behaviour to the lifecycle: transition animations on create
 * and finish, an ActivityStateTracker driven on resume and stop, app-log pause and resume
 * reporting, router-wrapped intents, deep-link parsing of new intents, and track-node cleanup on
 * destroy. Most methods first call PatchProxy with their own id; when the result is supported,
 * they return it or skip their whole body, super call included. Two lazies hold state: the tracker
 * built by AudioManagerInitializer, and a KyCommonViewModel built through CommonViewModelLoader
 * and ActivityProvider, which receives the window-focus flag. onCreate fills bdtrackerService and
 * activityName, which onResume and onPause then report.
 */
package com.bytedance.ultraman.uikits.base

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.RouterIntentHelper
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.ultraman.utils.track.core.TrackEventDispatcher
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.common.app.permission.PermissionsManager
import com.ss.android.ugc.aweme.base.activity.ActivityTransitions
import com.ss.android.ugc.aweme.base.utils.ActivityDelegate
import com.ss.android.ugc.aweme.utils.ActivityStateTracker
import com.ss.android.ugc.common.component.activity.ActivityComponent
import com.ss.android.ugc.common.component.activity.ComponentActivity

abstract class KyBaseActivity : ComponentActivity(), MergeableTrackNode {

    companion object {
        const val TAG = "KyBaseActivity"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Looked up in onCreate; while it is null the ?. calls skip pause and resume reporting.
     */
    private var bdtrackerService: IBdtrackerService?= null

    /**
     * Short class name of the component, set in onCreate and sent with each resume report.
     */
    private var activityName:String?= null

    var mSwipeBackHelperV2: ActivityDelegate? = null
    /**
     * Zero means no custom transition; any other value goes to ActivityTransitions, forward in
     * onCreate and back in finish. It must be set before onCreate to affect the forward
     * transition.
     */
    var activityAnimType = 0

    /**
     * Default synchronized lazy; the tracker is created on the first onResume or onStop that reads
     * it.
     */
    private val audioManagerLazy = lazy(AudioManagerInitializer(this))
    /**
     * NONE mode does no locking, so the first access must not race across threads; it is read only
     * from onWindowFocusChanged.
     */
    private val commonViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, CommonViewModelLoader(ActivityProvider(this)))

    private val audioManagerHelper: ActivityStateTracker
        get() {
            // Each read asks the proxy first, so a supported redirect bypasses the lazy entirely.
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, KyBaseActivity.changeQuickRedirect, false, 11694)
            return if (proxy.isSupported) {
                proxy.result as ActivityStateTracker
            } else {
                audioManagerLazy.value
            }
        }

    private val commonViewModel: KyCommonViewModel?
        get() {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11686)
            return if (proxy.isSupported) {
                proxy.result as KyCommonViewModel?
            } else {
                // The cast holds because the loader requests KyCommonViewModel; a null result
                // passes through as null.
                commonViewModelLazy.value as KyCommonViewModel?
            }
        }


    private fun clearTrack() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11698).isSupported) {
            return
        }
        // Drops this activity's frozen referrer node, then empties the dispatcher's lookup; the
        // lookup sits on the TrackEventDispatcher object, so every cached entry goes, not only
        // this activity's.
        NodeRegistry.removeNode(referrerTrackNode())
        TrackEventDispatcher.trackModelLookup.clear()
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11707).isSupported) {
            return
        }
        super.finish()
        // Applied after super.finish, which is when a pending transition takes the place of the
        // default exit animation.
        if (activityAnimType != 0) {
            ActivityTransitions.applyBackTransition(this, activityAnimType)
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11687).isSupported) {
            return
        }
        super.onStop()
        // The tracker hears of the stop after super.onStop, and this call may be the one that
        // creates it.
        audioManagerHelper.onStop(this)
    }

    override fun parentTrackNode(): TrackNode? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11708)
        return if (proxy.isSupported) {
            proxy.result as TrackNode?
        } else {
            // The qualified super picks the MergeableTrackNode default rather than the activity
            // superclass.
            super<MergeableTrackNode>.parentTrackNode()
        }
    }

    override fun referrerKeyMap(): Map<String, String>? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11692)
        return if (proxy.isSupported) {
            @Suppress("UNCHECKED_CAST")
            (proxy.result as Map<String, String>?)
        } else {
            super<MergeableTrackNode>.referrerKeyMap()
        }
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11709)
        return if (proxy.isSupported) {
            proxy.result as FrozenTrackNode?
        } else {
            super<MergeableTrackNode>.referrerTrackNode()
        }
    }

    override fun registerComponents(): SparseArray<ActivityComponent> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11689)
        val sparseArray: SparseArray<ActivityComponent>
        // Without a redirect, an empty array is returned, so this class registers no components.
        sparseArray = if (proxy.isSupported) {
            @Suppress("UNCHECKED_CAST")
            (proxy.result as SparseArray<ActivityComponent>)
        } else {
            SparseArray()
        }
        return sparseArray
    }

    override fun setStatusBarColor() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11699).isSupported) {
            return
        }
        ImmersionBar.with(this).init()
    }

    override fun getIntent(): Intent? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, KyBaseActivity.changeQuickRedirect, false, 11705)
        if (proxy.isSupported) {
            return proxy.result as Intent?
        }

        var intent = super.getIntent()
        // Wraps only once: after setIntent, the next call sees isWrapped as true and returns the
        // same object. A null intent is returned unchanged.
        if (intent != null && !RouterIntentHelper.isWrapped(intent)) {
            intent = RouterIntentHelper.wrap(intent)
            setIntent(intent)
        }
        return intent
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11703).isSupported) {
            return
        }
        super.onDestroy()
        // The status-bar helper is released after super.onDestroy, and track data is cleared last.
        ImmersionBar.with(this).destroy()
        clearTrack()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11704).isSupported) {
            return
        }
        super.onPause()
        // canUseAppLog defaults to true; a subclass returning false skips both pause and resume
        // reporting.
        if (canUseAppLog()) {
            bdtrackerService?.onActivityPaused()
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11700).isSupported) {
            return
        }
        super.onResume()
        if (canUseAppLog()) {
            // The identity hash is sent with the short name, so two instances of one class report
            // different pairs.
            bdtrackerService?.onActivityResume(activityName, this.hashCode())
        }
        // The tracker is resumed after app-log reporting.
        audioManagerHelper.onResume(this)
    }

    override fun fillTrackParams(trackParams: TrackParams) {
        if (PatchProxy.proxy(arrayOf<Any>(trackParams), this, changeQuickRedirect, false, 11702).isSupported) {
            return
        }
        super<MergeableTrackNode>.fillTrackParams(trackParams)
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 11706).isSupported) {
            return
        }
        super.onNewIntent(intent)
        // Deep-link parsing runs after super has handled the new intent; setIntent is not called
        // here.
        DeepLinkApi.parseNewIntent(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // the focus flag is passed boxed as a Byte
        if (PatchProxy.proxy(arrayOf<Any>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 11697).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        // The focus flag is published after super, and nothing happens if the view model is null.
        commonViewModel?.let {
            it.liveData.value = hasFocus
        }
    }

    override fun setTheme(themeResId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(themeResId), this, changeQuickRedirect, false, 11688).isSupported) {
            return
        }
        // Exceptions from the framework theme call are printed and swallowed instead of
        // propagating.
        try {
            super.setTheme(themeResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bundle), this, KyBaseActivity.changeQuickRedirect, false, 11691).isSupported) {
            return
        }
        // Only Resources.NotFoundException is caught, and the service lookup and name capture
        // below still run after it.
        try {
            super.onCreate(bundle)
            if (activityAnimType != 0) {
                ActivityTransitions.applyForwardTransition(this, activityAnimType)
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        // Fetched on every create; it may be null when no implementation is registered.
        bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        activityName = this.componentName.shortClassName
    }

    /**
     * Goes straight to the superclass overridePendingTransition, bypassing any override of it in a
     * subclass.
     */
    open fun superOverridePendingTransition(enterAnim: Int, exitAnim: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    Integer.valueOf(enterAnim),
                    Integer.valueOf(exitAnim)
                ),
                this,
                changeQuickRedirect,
                false,
                11696
            ).isSupported) {
            return
        }
        super.overridePendingTransition(enterAnim, exitAnim)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any>(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 11695).isSupported) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only codes whose upper 16 bits are zero reach PermissionsManager. For example, 5 shr 16
        // is 0, so 5 is forwarded, while 0x10005 shr 16 is 1, so it is skipped.
        if (requestCode shr 16 and '\uffff'.toInt() == 0) {
            PermissionsManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
        }
    }

    /**
     * Open hook; the default allows app-log reporting in onPause and onResume.
     */
    open fun canUseAppLog(): Boolean {
        return true
    }

    /**
     * Returns true with no PatchProxy check.
     */
    override fun mergeAllReferrerParams() = true

    /**
     * Initializer for audioManagerLazy; the lazy stores its result, so one ActivityStateTracker is
     * built per activity.
     */
    private class AudioManagerInitializer(private val activity: KyBaseActivity) : Function0<ActivityStateTracker> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        private val audioManagerHelper: ActivityStateTracker
            get() {
                val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11685)
                return if (proxy.isSupported) {
                    proxy.result as ActivityStateTracker
                } else {
                    ActivityStateTracker(activity)
                }
            }

        override fun invoke(): ActivityStateTracker {
            return audioManagerHelper
        }
    }

    /**
     * Always returns the same activity, so CommonViewModelLoader never gets a null owner from it.
     */
    private class ActivityProvider(private val activity: KyBaseActivity) : Function0<KyBaseActivity> {
        override fun invoke(): KyBaseActivity {
            return activity
        }
    }

}
