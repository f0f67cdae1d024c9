/*
 * Forwards fragment lifecycle events to the keyboard height provider held by a
 * FragmentHelperHolder: resume calls show(), pause calls hide() and destroy calls
 * removeResetAction(). Create, start and stop add nothing beyond the SimpleLifecycleObserver
 * defaults. Each method first checks PatchProxy.proxy and skips its body when isSupported is true.
 */
package com.bytedance.mivezo.uikits.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.SimpleLifecycleObserver

class LifecycleObserver2(private val holder: FragmentHelperHolder) :
        SimpleLifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12205)
        if (redirectTarget.isSupported) return
        // Only the proxy check is added here; the rest is the SimpleLifecycleObserver default.
        super.onCreate()
    }

    override fun onDestroy() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12204)
        if (redirectTarget.isSupported) return
        // getHelper creates the provider if none exists yet, so a destroy with no earlier resume
        // or pause still builds one just to remove its reset action.
        FragmentHelperHolder.getHelper(holder).removeResetAction()
    }

    override fun onPause() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12206)
        if (redirectTarget.isSupported) return
        FragmentHelperHolder.getHelper(holder).hide()
    }

    override fun onResume() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12203)
        if (redirectTarget.isSupported) return
        FragmentHelperHolder.getHelper(holder).show()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12202)
        if (redirectTarget.isSupported) return
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12201)
        if (redirectTarget.isSupported) return
        super.onStop()
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
