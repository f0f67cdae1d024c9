/*
 * Buffers lifecycle and Lynx client callbacks that arrive while an instance is held in a
 * pre-render pool, then forwards them to a queue of real lifecycles once the instance is fetched.
 * Each callback only sets a pending flag and keeps its latest payload, so repeated calls collapse
 * into one and their arrival order is lost. dispatchLifeCycles replays the container events in a
 * fixed order, then hands the same queue to the nested recorder, which replays the Lynx client
 * events. After replay, payloads and the shared uri and context are cleared, but the flags stay
 * set.
 */
package com.bytedance.ies.bullet.core

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.service.base.ILoggerService
import com.bytedance.ies.bullet.service.base.api.registry.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.log.BulletLogger
import com.bytedance.ies.bullet.service.base.log.LoggerWrapper
import com.bytedance.ies.bullet.service.base.lynx.LynxClient
import com.bytedance.ies.bullet.service.base.lynx.LynxConfig
import com.bytedance.ies.bullet.service.schema.convert.BuilderSource
import java.util.concurrent.ConcurrentLinkedQueue
import javax.xml.transform.Transformer
import org.json.JSONObject

/**
 * Open, so subclasses may override callbacks; replay reads only the fields these base
 * implementations write.
 */
open class BulletPoolLifecycle : BulletLifecycle, BulletLogger {
    /**
     * Adds a replay hook to LynxClient; dispatchLifeCycles reaches it through a safe cast, so a
     * lynxClient that does not implement this interface has its events skipped.
     */
    interface PoolFlushClient : LynxClient {
        fun replayPending(lifeCycles: ConcurrentLinkedQueue<BulletLifecycle>)
    }

    // Records Lynx client callbacks so they can be replayed to the real lifecycles later.
    private class PendingCallRecorder : PoolFlushClient {
        /**
         * Set by onLoadStart, the only Lynx callback whose context is kept; replay passes that
         * context to every Lynx event.
         */
        private var basePending: Boolean = false
        private var context: BulletContext? = null
        private var contextTag: String? = null
        private var attachPending: Boolean = false
        private var detachPending: Boolean = false
        private var destroyPending: Boolean = false
        private var titlePending: Boolean = false
        private var pendingTitle: String? = null
        private var urlPending: Boolean = false
        private var pendingUrl: String? = null
        private var configPending: Boolean = false
        private var pendingConfig: LynxConfig? = null
        private var jsonPending: Boolean = false
        private var pendingJson: JSONObject? = null
        private var extraPending: Boolean = false
        private var pendingExtra: JSONObject? = null
        private var resumePending: Boolean = false

        /**
         * Keeps only the last context and tag, so a second call overwrites the first.
         */
        override fun onLoadStart(bulletContext: BulletContext?, tag: String?) {
            basePending = true
            context = bulletContext
            contextTag = tag
        }

        /**
         * The context passed here and to the other recording callbacks is ignored; replay uses the
         * onLoadStart one, which is null if onLoadStart never ran.
         */
        override fun onAttach(bulletContext: BulletContext?) {
            attachPending = true
        }

        override fun onDetach(bulletContext: BulletContext?) {
            detachPending = true
        }

        override fun onDestroy(bulletContext: BulletContext?) {
            destroyPending = true
        }

        override fun onReceivedTitle(bulletContext: BulletContext?, title: String?) {
            titlePending = true
            pendingTitle = title
        }

        override fun onUrlChanged(bulletContext: BulletContext?, url: String?) {
            urlPending = true
            pendingUrl = url
        }

        override fun onConfigUpdate(bulletContext: BulletContext?, config: LynxConfig?) {
            configPending = true
            pendingConfig = config
        }

        override fun onJsonReceived(bulletContext: BulletContext?, json: JSONObject?) {
            jsonPending = true
            pendingJson = json
        }

        override fun onExtraReceived(bulletContext: BulletContext?, extra: JSONObject?) {
            extraPending = true
            pendingExtra = extra
        }

        /**
         * Returns null for any input while the instance is pooled.
         */
        override fun transform(value: String?): String? = null

        override fun onResume(bulletContext: BulletContext?) {
            resumePending = true
        }

        /**
         * Empty, so the handler is never invoked for a pooled instance.
         */
        override fun loadResource(bulletContext: BulletContext?, context: Context, stringArg: String?, stringArg2: String?, floatArg: Float, floatArg2: Float, transformer: Transformer?, handler: (Any?, Throwable) -> Unit) {
        }

        /**
         * Replays in a fixed order (load start, attach, detach, destroy, title, url, config, json,
         * extra, resume), whatever order the events arrived in. Each goes to every queued
         * lifecycle whose lynxClient is non-null; for example, if onResume and then onAttach were
         * recorded, each client gets onAttach first and onResume last.
         */
        override fun replayPending(lifeCycles: ConcurrentLinkedQueue<BulletLifecycle>) {
            if (basePending) {
                lifeCycles.forEach {
                    it.lynxClient?.onLoadStart(context, contextTag)
                }
            }
            if (attachPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onAttach(context)
                }
            }
            if (detachPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onDetach(context)
                }
            }
            if (destroyPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onDestroy(context)
                }
            }
            if (titlePending) {
                lifeCycles.forEach {
                    it.lynxClient?.onReceivedTitle(context, pendingTitle)
                }
                // The payload is dropped after delivery while titlePending stays true, so a later
                // replay would send onReceivedTitle again with a null title.
                pendingTitle = null
            }

            if (urlPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onUrlChanged(context, pendingUrl)
                }
                pendingUrl = null
            }

            if (configPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onConfigUpdate(context, pendingConfig)
                }
                pendingConfig = null
            }

            if (jsonPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onJsonReceived(context, pendingJson)
                }
                pendingJson = null
            }

            if (extraPending) {
                lifeCycles.forEach {
                    it.lynxClient?.onExtraReceived(context, pendingExtra)
                }
                pendingExtra = null
            }

            if (resumePending) {
                lifeCycles.forEach {
                    it.lynxClient?.onResume(context)
                }
            }
            // After this, a second replay passes a null context to every event whose flag is still
            // set.
            context = null
            contextTag = null
        }
    }

    /**
     * Flags for the outer lifecycle; dispatchLifeCycles resets none of them.
     */
    private var startPending: Boolean = false
    private var containerPending: Boolean = false
    /**
     * Set only by onContainerAttach, and every uri-taking event is replayed only while it is
     * non-null, so without a recorded container attach those events are not delivered.
     */
    private var pendingUri: Uri? = null
    private var pendingContainer: BulletContainer? = null
    private var resolvePending: Boolean = false
    /**
     * Written by onRequestStart, onFinish and onLoadSuccess; whichever ran last supplies the
     * context for all three on replay, and resolveSchema and onParamsReady replay it too.
     */
    private var pendingContext: BulletContext? = null
    private var pendingResolve: ((Uri) -> Unit)? = null
    private var pendingReject: ((Throwable) -> Unit)? = null
    private var paramsPending: Boolean = false
    private var pendingParams: BuilderSource? = null
    private var requestPending: Boolean = false
    private var createPending: Boolean = false
    private var finishPending: Boolean = false
    private var loadPending: Boolean = false
    private var errorPending: Boolean = false
    private var pendingError: Throwable? = null
    private var fatalPending: Boolean = false
    private var pendingFatalError: Throwable? = null

    /**
     * Typed as LynxClient but backed by the recorder, which dispatchLifeCycles reaches by casting
     * back to PoolFlushClient.
     */
    override val lynxClient: LynxClient = PendingCallRecorder()

    override fun onCreate() {
        createPending = true
    }

    override fun onStart() {
        startPending = true
    }

    /**
     * onResume, onDestroy and onLoadFailure record nothing, so they are never replayed.
     */
    override fun onResume() {
    }

    override fun onDestroy() {}
    /**
     * The uri argument is discarded here, as in onFinish, onLoadSuccess and the error callbacks;
     * replay uses the uri from onContainerAttach.
     */
    override fun onRequestStart(uri: Uri, context: BulletContext?) {
        requestPending = true
        pendingContext = context
    }

    /**
     * A later attach replaces both uri and container, so only the last attach is replayed.
     */
    override fun onContainerAttach(uri: Uri, container: BulletContainer?) {
        containerPending = true
        pendingUri = uri
        pendingContainer = container
    }

    override fun onFinish(uri: Uri, context: BulletContext?) {
        finishPending = true
        pendingContext = context
    }

    /**
     * Only the latest throwable is kept; earlier ones are lost.
     */
    override fun onFatalError(uri: Uri, e: Throwable) {
        fatalPending = true
        pendingFatalError = e
    }

    override fun onError(uri: Uri, e: Throwable) {
        errorPending = true
        pendingError = e
    }

    override fun onLoadSuccess(uri: Uri, context: BulletContext?) {
        loadPending = true
        pendingContext = context
    }

    /**
     * The context argument is not stored; replay supplies pendingContext from the other callbacks
     * instead.
     */
    override fun onParamsReady(uri: Uri, context: BulletContext?, params: BuilderSource) {
        paramsPending = true
        pendingParams = params
    }

    override fun onLoadFailure(uri: Uri, context: BulletContext?, e: Throwable?) {}
    override fun resolveSchema(
            context: BulletContext?,
            uri: Uri,
            resolve: (Uri) -> Unit,
            reject: (Throwable) -> Unit
    ) {
        resolvePending = true
        // Resolves synchronously with the unchanged uri, so the pooled load continues without
        // waiting for any real lifecycle.
        resolve(uri)
    }

    /**
     * Replays the events recorded while this instance sat in the pre-render pool.
     */
    fun dispatchLifeCycles(lifeCycles: ConcurrentLinkedQueue<BulletLifecycle>) {
        // Replay order is start, container attach, resolve schema, params, request start, create,
        // finish, load success, error, fatal error, then Lynx events, so onCreate reaches real
        // lifecycles after onStart and onRequestStart even if it was recorded first.
        printLog("onFetchFromPreRenderPool")
        if (startPending) {
            // forEach on ConcurrentLinkedQueue is weakly consistent: a lifecycle added while a
            // loop runs may or may not receive that event.
            lifeCycles.forEach {
                it.onStart()
            }
        }
        if (containerPending && pendingUri != null) {
            lifeCycles.forEach {
                it.onContainerAttach(pendingUri!!, pendingContainer)
            }
            // Drops the container reference after replay, so this instance no longer holds it.
            pendingContainer = null
        }
        if (resolvePending && pendingUri != null && pendingResolve != null && pendingReject != null) {
            lifeCycles.forEach {
                it.resolveSchema(pendingContext, pendingUri!!, pendingResolve!!, pendingReject!!)
            }
            pendingResolve = null
            pendingReject = null
        }
        if (paramsPending && pendingUri != null && pendingParams != null) {
            lifeCycles.forEach {
                it.onParamsReady(pendingUri!!, pendingContext, pendingParams!!)
            }
            pendingParams = null
        }
        if (requestPending && pendingUri != null) {
            lifeCycles.forEach {
                it.onRequestStart(pendingUri!!, pendingContext)
            }
        }
        if (createPending) {
            lifeCycles.forEach {
                it.onCreate()
            }
        }
        if (finishPending && pendingUri != null) {
            lifeCycles.forEach {
                it.onFinish(pendingUri!!, pendingContext)
            }
        }
        if (loadPending && pendingUri != null) {
            lifeCycles.forEach {
                it.onLoadSuccess(pendingUri!!, pendingContext)
            }
        }
        // Both error kinds need a recorded uri as well as a throwable, so an error recorded before
        // any onContainerAttach is not delivered.
        if (errorPending && pendingUri != null && pendingError != null) {
            pendingError.let {
                lifeCycles.forEach {
                    it.onError(pendingUri!!, pendingError!!)
                }
            }
        }

        if (fatalPending && pendingUri != null && pendingFatalError != null) {
            pendingFatalError.let {
                lifeCycles.forEach {
                    it.onFatalError(pendingUri!!, pendingFatalError!!)
                }
            }
        }
        // With uri and context cleared, a second dispatch skips every uri-taking event, while
        // flag-only ones such as onStart and onCreate fire again; the Lynx replay that follows
        // still runs on the same queue.
        pendingUri = null
        pendingContext = null

        (lynxClient as? PoolFlushClient)?.replayPending(lifeCycles)
    }

    /**
     * Looks up the logger service on the first read of loggerWrapper rather than at construction,
     * and tags output "PoolBulletLifeCycle".
     */
    private val loggerLazy: Lazy<LoggerWrapper> = lazy {
        LoggerWrapper(BulletServiceRegistry.getInstance().getService(ILoggerService::class.java), "PoolBulletLifeCycle")
    }

    override val loggerWrapper: LoggerWrapper
        get() = loggerLazy.value
}
