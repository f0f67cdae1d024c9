/*
 * Keeps the push value applied through InAppPushPermission.setSystemPushEnabled equal to "basic
 * mode off and in-app flag on" once push start-up finishes. after() registers an AppLaunchTracker
 * with the foreground observer, adds a basic-mode listener that re-syncs on every change, and
 * syncs once. A sync applies the value immediately unless a change is needed while isLaunched() is
 * false. In that case it registers a PushNetworkChecker and waits until its listener reports true,
 * then unregisters and applies the value. The listeners and the checker come from lazyValue
 * delegates through proxy-checked getters, so one instance is both added and removed.
 */
package com.bytedance.ultraman.push

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.push.IPushStartInitTaskHook
import com.bytedance.ultraman.i_basic.BooleanCallback
import com.bytedance.mivezo.push.listener.PushNetworkChecker
import com.bytedance.mivezo.push.listener.PushSwitchListener
import com.bytedance.ultraman.ug.launch.AppLaunchTracker
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.isLaunched
import com.bytedance.ultraman.utils.lazyValue

class PushStartInitTaskHooker : IPushStartInitTaskHook {

    /**
     * This single changeQuickRedirect is passed to PatchProxy by every instance, by the anonymous
     * listeners and by the factory.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val pushNetworkCheckHelperDelegate = lazyValue(PushNetworkCheckHelperFactory)
    private val pushNetworkConnectListenerDelegate = lazyValue {
        object : PushSwitchListener {
            override fun onSwitchChanged(isOpen: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>((if (isOpen) 1 else 0).toByte()), this, changeQuickRedirect, false, 10187).isSupported) {
                    return
                }
                innerPushNetworkConnectListener(isOpen)
            }
        }
    }
    /**
     * The Boolean result is ignored. Any basic-mode change simply triggers a fresh sync.
     */
    private val basicModeStatusChangeListenerDelegate = lazyValue {
        object : BooleanCallback {
            override fun onResult(result: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 10184).isSupported) {
                    return
                }
                trySyncInAppPushPermission()
            }

        }
    }

    /**
     * Example: basic mode off and in-app flag true give realEnable true. If the value read through
     * b_2 is false, the method returns true.
     */
    private fun innerNeedRealSetInAppPushPermission(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10196)
        if (result.isSupported) {
            return result.result as Boolean
        }

        val realEnable = !BasicModeServiceProxy.basicModeOn() && InAppPushPermission.isInAppPermissionEnabled()
        // This uses the same read that setSystemPushEnabled compares against before it writes.
        return com.bytedance.push.b_2.a(getAppContext()).a() != realEnable
    }

    private fun innerRealSetInAppPushPermission() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10193).isSupported) {
            return
        }

        val realEnable = !BasicModeServiceProxy.basicModeOn() && InAppPushPermission.isInAppPermissionEnabled()
        // setSystemPushEnabled writes nothing when the read value already equals realEnable.
        InAppPushPermission.setSystemPushEnabled(realEnable)
    }

    private fun trySyncInAppPushPermission() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10192).isSupported) {
            return
        }
        // The value is deferred only when a change is needed and isLaunched() is false. Otherwise
        // it is applied now.
        if (innerNeedRealSetInAppPushPermission() && !isLaunched()) {
            pushNetworkCheckHelper.register()
            pushNetworkCheckHelper.addListener(pushNetworkConnectListener)
        } else {
            innerRealSetInAppPushPermission()
        }
    }

    /**
     * Nothing is needed before push start-up.
     */
    override fun before() {
    }

    override fun after() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10195).isSupported) {
            return
        }
        AppForegroundObserver.addListener(AppLaunchTracker())
        // The listener is added before the first sync, so a basic-mode change after this point
        // triggers another sync.
        BasicModeServiceProxy.addBasicModeStatusChangeListener(basicModeStatusChangeListener)
        trySyncInAppPushPermission()
    }

    private fun innerPushNetworkConnectListener(isOpen: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isOpen) 1 else 0).toByte()), this, changeQuickRedirect, false, 10198).isSupported) {
            return
        }
        // A false report is ignored and the checker stays registered, waiting for the next change.
        if (isOpen) {
            pushNetworkCheckHelper.removeListener(pushNetworkConnectListener)
            pushNetworkCheckHelper.unregister()
            innerRealSetInAppPushPermission()
        }
    }

    private val basicModeStatusChangeListener: BooleanCallback
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10189)
            // With no proxy result, this returns the lazily created delegate value. The same rule
            // applies to the two getters below.
            return (if (result.isSupported) result.result else basicModeStatusChangeListenerDelegate.value) as BooleanCallback
        }

    private val pushNetworkCheckHelper: PushNetworkChecker
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10191)
            return (if (result.isSupported) result.result else pushNetworkCheckHelperDelegate.value) as PushNetworkChecker
        }

    private val pushNetworkConnectListener: PushSwitchListener
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10190)
            return (if (result.isSupported) result.result else pushNetworkConnectListenerDelegate.value) as PushSwitchListener
        }

    /**
     * Passed to lazyValue, which calls invoke to build the PushNetworkChecker unless the proxy
     * supplies one.
     */
    object PushNetworkCheckHelperFactory : Function0<PushNetworkChecker> {
        override fun invoke(): PushNetworkChecker {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10186)
            return if (result.isSupported) result.result as PushNetworkChecker else PushNetworkChecker()
        }
    }
}
