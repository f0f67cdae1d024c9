/*
 * Lets a fragment component reach the fragment it is attached to, when that fragment is a
 * KyBaseFragment, for its lifecycle owners, activity, arguments, child fragment manager,
 * visibility and back-press handling. Most methods, and the anonymous callbacks they create, first
 * pass their arguments to PatchProxy.proxy with the shared patchRedirect. When the result reports
 * isSupported, they return that result, or simply return, instead of running their own body.
 * onViewCreated drives subclasses through a fixed order of hooks, and onDestroyView undoes the
 * optional EventBus registration made there.
 */
package com.bytedance.mivezo.uikits.base.fragment

import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.common.component.fragment.BaseFragmentComponent

/**
 * 托管宿主 KyBaseFragment 的 Fragment 组件模版方法
 */
abstract class BaseFragmentHost : BaseFragmentComponent() {
    /**
     * A single redirect slot shared by all instances and by the anonymous callbacks created in
     * this class, each of which passes it to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    // 宿主 Fragment 不是 KyBaseFragment 时为 null
    private val hostLazy = lazyValue {
        // A supported redirect supplies the host instead of the cast below; otherwise the safe
        // cast gives null when the attached fragment is absent or is some other type.
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11795)
        if (redirectResult.isSupported) return@lazyValue redirectResult.result as KyBaseFragment?
        fragment as? KyBaseFragment
    }

    val hostFragment: KyBaseFragment?
        get() {
            val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11798)
            // Every host getter below goes through this property, so they all see the same host,
            // or the same null.
            return (if (redirectResult.isSupported) redirectResult.result else hostLazy.value) as KyBaseFragment?
        }

    //------------------------------------------------------------------------------------------------------------------
    // 子类定制化重写{
    //------------------------------------------------------------------------------------------------------------------
    open fun onViewPrepared(view: View) {
        // Does nothing by default; it runs second, after onArgumentsReady and before onLazyInit.
        if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11808).isSupported) return
    }

    /**
     * Called from onViewCreated with getHostArguments(), so outside a redirect it never receives
     * null: a missing host or missing arguments give an empty Bundle.
     */
    open fun onArgumentsReady(arguments: Bundle?) = Unit

    /**
     * onLazyInit and onSecondaryInit run in that order right after onViewPrepared, once per
     * onViewCreated call.
     */
    open fun onLazyInit() = Unit

    open fun onSecondaryInit() = Unit

    /**
     * Read in both onViewCreated and onDestroyView, so it should return the same value each time
     * to keep register and unregister paired.
     */
    open fun isEventBusEnabled() = false

    //------------------------------------------------------------------------------------------------------------------
    // }子类定制化重写
    //------------------------------------------------------------------------------------------------------------------

    fun getHostLifecycleOwner(): LifecycleOwner? {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11813)
        return if (redirectResult.isSupported) {
            redirectResult.result as LifecycleOwner?
        } else {
            // This casts the host fragment itself, not its view lifecycle owner, so this owner
            // lives as long as the fragment and not only as long as its view.
            hostFragment as? LifecycleOwner
        }
    }

    fun getHostActivity(): FragmentActivity? {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11806)
        return if (redirectResult.isSupported) {
            redirectResult.result as FragmentActivity?
        } else {
            // Null when there is no host or the host is not attached to an activity.
            hostFragment?.activity
        }
    }

    fun isHostReady(): Boolean {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11800)
        return if (redirectResult.isSupported) {
            redirectResult.result as Boolean
        } else {
            // False when there is no host; otherwise it is whatever the host reports through
            // isVisibleToUser.
            hostFragment?.isVisibleToUser ?: false
        }
    }

    fun isHostInteractive(): Boolean {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11815)
        return if (redirectResult.isSupported) {
            redirectResult.result as Boolean
        } else {
            hostFragment?.isInteractive() ?: false
        }
    }

    fun getHostChildFragmentManager(): FragmentManager? {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11819)
        return if (redirectResult.isSupported) {
            redirectResult.result as FragmentManager?
        } else {
            hostFragment?.childFragmentManager
        }
    }

    fun getHostArguments(): Bundle {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11816)
        return if (redirectResult.isSupported) {
            redirectResult.result as Bundle
        } else {
            // Outside a redirect the result is never null; the fallback is a fresh Bundle that is
            // not stored anywhere, so values written into it are lost.
            hostFragment?.arguments ?: Bundle()
        }
    }

    fun getHostViewLifecycleOwner(): LifecycleOwner? {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11803)
        return if (redirectResult.isSupported) {
            redirectResult.result as LifecycleOwner?
        } else {
            // observeLiveData uses this owner, so LiveData removes those observers when the host's
            // view lifecycle is destroyed.
            hostFragment?.viewLifecycleOwner
        }
    }

    fun performBackPress() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11820).isSupported) return
        // Does nothing when the host has no view; only a non-null result from isDebounced for that
        // view leads to onBackPressed on activity2.
        hostFragment?.view?.let {
            isDebounced(it)?.let {
                activity2?.onBackPressed()
            }
        }
    }

    fun addBackPressCallback(onBackPressed: () -> Boolean) {
        if (PatchProxy.proxy(arrayOf(onBackPressed), this, patchRedirect, false, 11809).isSupported) return
        // Without a host lifecycle owner or activity, the callback is silently not registered.
        val owner: LifecycleOwner = getHostLifecycleOwner() ?: return
        val activity: FragmentActivity = getHostActivity() ?: return
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11793).isSupported) return
                val backPressHandled = onBackPressed.invoke()
                // 未被处理时临时禁用自身, 交由后续回调处理返回
                if (!backPressHandled) {
                    isEnabled = false
                    // Re-dispatching while this callback is still enabled would call it again and
                    // recurse; isEnabled is restored right after, so later presses reach this
                    // callback again.
                    activity.onBackPressedDispatcher.onBackPressed().also {
                        isEnabled = true
                    }
                }
            }
        }
        // The dispatcher ties the callback to the host fragment's lifecycle: it is active only
        // while that lifecycle is started and is removed when it is destroyed.
        activity.onBackPressedDispatcher.addCallback(owner, callback)
    }

    fun addVisibilityCallback(block: (Boolean) -> Unit) {
        if (PatchProxy.proxy(arrayOf(block), this, patchRedirect, false, 11805).isSupported) return
        hostFragment?.addVisibilityCallback(object : BooleanCallback {
            override fun onResult(value: Boolean) {
                // The Boolean is handed to PatchProxy as a byte, 1 for true and 0 for false.
                if (PatchProxy.proxy(arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this, patchRedirect, false, 11794).isSupported) return
                block.invoke(value)
            }
        })
    }

    fun finishHostActivity(): Unit? {
        val redirectResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11811)
        // Otherwise the result is null when activity2 is null, and Unit after finish() has been
        // called.
        if (redirectResult.isSupported) return redirectResult.result as Unit?
        return activity2?.finish()
    }

    fun <T> observeLiveData(data: LiveData<T>?, block: (T?) -> Unit): Unit? {
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(data, block), this, patchRedirect, false, 11799)
        if (redirectResult.isSupported) return redirectResult.result as Unit?
        val owner = getHostViewLifecycleOwner() ?: return null
        return data?.observe(owner, object : Observer<T> {
            override fun onChanged(value: T) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, patchRedirect, false, 11797).isSupported) return
                block.invoke(value)
            }
        })
    }

    fun <T : Any> observeLiveDataNonNull(data: LiveData<T>?, block: (T) -> Unit): Unit? {
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(data, block), this, patchRedirect, false, 11812)
        if (redirectResult.isSupported) return redirectResult.result as Unit?
        val owner = getHostViewLifecycleOwner() ?: return null
        return data?.observe(owner, object : Observer<T> {
            override fun onChanged(value: T) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, patchRedirect, false, 11796).isSupported) return
                // Nulls that reach the observer despite the non-null bound on T are dropped, so
                // block only ever receives non-null values.
                if (value != null) {
                    block(value)
                }
            }
        })
    }

    //region onViewCreate 封装

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, patchRedirect, false, 11807).isSupported) return
        super.onViewCreated(view, savedInstanceState)
        if (isEventBusEnabled()) {
            EventBusHelper.register(this)
        }
        // The also chain only sets the order: arguments first, then the view, then lazy init, then
        // secondary init; each hook returns Unit.
        onArgumentsReady(getHostArguments()).also {
            onViewPrepared(view).also {
                onLazyInit().also {
                    onSecondaryInit()
                }
            }
        }
    }

    //endregion

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11821).isSupported) return
        super.onDestroyView()
        // Unregisters only if isEventBusEnabled still returns true, which mirrors the registration
        // in onViewCreated.
        if (isEventBusEnabled()) {
            EventBusHelper.unregister(this)
        }
    }
}
