/*
 * Relays lifecycle events from an androidx Lifecycle to a target object. Each annotated handler
 * checks whether the target implements BridgeLifecycleListener and, if so, calls its matching
 * callback. Destroy, pause and resume are also passed to BridgeLifecycleDispatcher with the target
 * and the lifecycle.
 */
package com.bytedance.sdk.bridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class BridgeLifeCycleObserver(target: Any?, lifecycle: Lifecycle?) : LifecycleObserver {

    /**
     * Held as a mutable var, so the compiler cannot smart-cast it after the is-check, which is why
     * each handler casts explicitly.
     */
    private var target:Any ?= target

    private var lifecycle:Lifecycle ?= lifecycle


    /**
     * ON_ANY fires for every event, so onAny runs alongside each specific handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny() {
        if(target is BridgeLifecycleListener){
            (target as BridgeLifecycleListener).onAny()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if(target is BridgeLifecycleListener){
            (target as BridgeLifecycleListener).onStart()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if(target is BridgeLifecycleListener){
            (target as BridgeLifecycleListener).onStop()
        }

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestory() {
        if(target is BridgeLifecycleListener){
            (target as BridgeLifecycleListener).onDestroy()
        }
        // Runs after the listener's own onDestroy.
        BridgeLifecycleDispatcher.onDestroy(target, this.lifecycle)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if(target is BridgeLifecycleListener){
            (target as BridgeLifecycleListener).onPause()
        }
        BridgeLifecycleDispatcher.onPause(target, this.lifecycle)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if(target is BridgeLifecycleListener){
            (target as BridgeLifecycleListener).onResume()
        }
        BridgeLifecycleDispatcher.onResume(target, this.lifecycle)

    }


}
