/*
 * Gives view models one shared way to run a request in viewModelScope, send every failure to one
 * optional callback, and observe a Lifecycle. requestWithBlock is the core path. It starts on the
 * main dispatcher and switches to IO. There it checks connectivity, runs the request block and
 * looks by reflection for an error carried inside the response. It then hands the value to
 * onResponse back on the main dispatcher. request feeds an RxJava Observable into the same path
 * through awaitObservable, and any exception thrown on the way reaches the nested
 * ExceptionHandler. Each method first asks PatchProxy and returns early when it reports the call
 * as supported.
 */
package com.bytedance.ultraman.uikits.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import com.bytedance.common.utility.reflect.ReflectUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.error.builder.ErrorBuilderException
import com.bytedance.mivezo.uikits.utils.awaitObservable
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isLaunched
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lifecycle hooks below fire only after bindLifecycle registers this instance; all but
 * onCreate are empty for subclasses to override, and onCreate calls through to the interface's own
 * onCreate.
 */
abstract class KyBaseViewModel : ViewModel(), SimpleLifecycleObserver {
    companion object {

        @JvmStatic
        private var changeQuickRedirect: ChangeQuickRedirect? = null
            get() = field
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11727).isSupported) {
            return
        }
        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
    }

    /**
     * Does nothing here; overriders must accept a null Bundle.
     */
    open fun restoreState(savedInstanceState: Bundle?) {

    }

    /**
     * Adds this view model as an observer, so the annotated hooks run as the given lifecycle
     * changes state.
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        if (PatchProxy.proxy(arrayOf(lifecycle), this, changeQuickRedirect, false, 11720).isSupported) {
            return
        }
        lifecycle.addObserver(this)
    }

    // A response may carry its own error through a createApiServerException() method.
    private fun <T> throwApiServerExceptionFrom(result: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 11721).isSupported) {
            return
        }
        // The lookup uses the runtime class of the response, so a null response throws
        // NullPointerException here; a class without the method gives a null lookup and nothing is
        // thrown.
        val getExceptionMethod = ReflectUtils.findMethod(result!!::class.java, "createApiServerException")

        // The safe cast turns any other return value, including null, into null, so only an actual
        // ErrorBuilderException is thrown.
        val exception = getExceptionMethod?.invoke(result) as? ErrorBuilderException

        exception?.apply { throw this }
    }

    /**
     * If error is null, failures still reach the handler but are ignored there.
     */
    fun <T> request(
        observer: Observable<T>,
        error: ((Throwable) -> Unit)?,
        onResponse: suspend (T) -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(observer, error, onResponse), this, changeQuickRedirect, false, 11724).isSupported) {
            return
        }
        requestWithBlock(
            requestBlock = { observer.awaitObservable() },
            error = error,
            onResponse = onResponse
        )
    }


    fun <T> requestWithBlock(
        requestBlock: suspend () -> T,
        error: ((Throwable) -> Unit)?,
        onResponse: suspend (T) -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(requestBlock, error, onResponse), this, changeQuickRedirect, false, 11722).isSupported) {
            return
        }
        // The request runs on the IO dispatcher; its result is handed to onResponse on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main + ExceptionHandler(CoroutineExceptionHandler, error)) {

            // onResponse runs only when the IO block finishes without throwing; a failed
            // connectivity check, request or reflective check skips it.
            onResponse(
                withContext(
                    Dispatchers.IO
                ) {
                    // Runs before requestBlock so an offline device fails without starting the
                    // request.
                    throwIfNoNetwork()

                    requestBlock().also {
                        throwApiServerExceptionFrom(it)
                    }
                }
            )
        }
    }

    private fun throwIfNoNetwork() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11729).isSupported) {
            return
        }
        // The exception carries code -1, a localized description and this view model as payload,
        // and reaches the error callback through ExceptionHandler.
        if (!isLaunched()) throw ErrorBuilderException(-1).setDescription(
            getStringById(R.string.local_network_not_available)
        ).setPayload(this@KyBaseViewModel)
    }

    /**
     * handleException passes each uncaught exception from the launched coroutine to the error
     * callback and does nothing when that callback is null.
     */
    private class ExceptionHandler(
            key: CoroutineContext.Key<*>,
            private val error: ((Throwable) -> Unit)?
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        companion object {

            @JvmStatic
            private var changeQuickRedirect: ChangeQuickRedirect? = null
                get() = field
        }

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (PatchProxy.proxy(arrayOf(context, exception), this, changeQuickRedirect, false, 11713).isSupported) {
                return
            }
            error?.invoke(exception)
        }
    }
}
