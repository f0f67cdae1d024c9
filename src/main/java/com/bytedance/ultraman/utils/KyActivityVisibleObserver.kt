/*
 * Passes page visibility on to registered callbacks: onResume sends true, onPause sends false, and
 * onDestroy drops every callback. The list is created only by addListener, so until one is added,
 * each notification does nothing.
 */
package com.bytedance.ultraman.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.mivezo.utils.SimpleLifecycleObserver

/**
 * 在 onResume/onPause 时通知监听者页面是否可见.
 * */
class KyActivityVisibleObserver : SimpleLifecycleObserver {

    private var listeners: MutableList<(Boolean) -> Unit>? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        listeners?.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        listeners?.forEach {
            it.invoke(false)
        }
    }

    override fun onResume() {
        listeners?.forEach { it.invoke(true) }
    }

    /**
     * Returns this so registrations can be chained; the same lambda added twice is invoked twice.
     */
    fun addListener(listener: (Boolean) -> Unit): KyActivityVisibleObserver {
        if (listeners == null) {
            listeners = mutableListOf()
        }
        listeners?.add(listener)
        return this
    }
}
