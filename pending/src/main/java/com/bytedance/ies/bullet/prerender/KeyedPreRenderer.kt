/*
 * Pre-renders a fixed schema into a new container view for a given cache key and reports the
 * result once. Each call binds a fresh view to the core provider. It wraps the view in a
 * PRE_RENDER cache item that carries the key and uses the schema as both the original and the
 * unique URI. It records the monitor scene when a session exists, then starts loading. Pool
 * lifecycle hooks mark the container as pre-rendered when it attaches, and they turn success or
 * error into a single callback.
 */
package com.bytedance.ies.bullet.prerender

import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import com.bytedance.ies.bullet.core.BulletCore.BulletKit
import com.bytedance.ies.bullet.core.BulletPoolLifecycle
import com.bytedance.ies.bullet.core.container.TypeAdapter2
import com.bytedance.ies.bullet.service.base.CacheItem
import com.bytedance.ies.bullet.service.base.CacheMode
import com.bytedance.ies.bullet.service.base.IContainerStandardMonitorService
import com.bytedance.ies.bullet.service.base.ILoggerService
import com.bytedance.ies.bullet.service.base.LoadResult
import com.bytedance.ies.bullet.service.base.log.BulletLogger
import com.bytedance.ies.bullet.service.base.log.PathValue
import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import java.util.concurrent.atomic.AtomicBoolean

class KeyedPreRenderer(
    private val context: Context,
    private val originSchema: Uri,
    private val coreProvider: BulletKit
) : (String, (Boolean, CacheItem) -> Unit) -> Unit, BulletLogger {

    /**
     * Lazy, so the global service registry is only queried when the first log is written.
     */
    override val loggerWrapper: PathValue by lazy {
        BulletServiceRegistry.getInstance().let {
            PathValue(it.getService(ILoggerService::class.java), "Pool-KeyPreRenderOperation")
        }
    }

    override fun invoke(
        cacheKey: String,
        callback: (Boolean, CacheItem) -> Unit
    ) {
        val view = BulletContainerView(
            MutableContextWrapper(context)
        ).also { view ->
            view.bind(coreProvider)
        }

        val bulletView =
            CacheItem(originSchema, originSchema, view, CacheMode.PRE_RENDER).also {
                it.setCacheKey(cacheKey)
            }

        view.bulletContext?.sessionId?.let {
            view.getService(IContainerStandardMonitorService::class.java)?.collect(it, "scene", "2")
        }

        view.printLog("Create View Success, Start Load uri")
        view.loadUri(originSchema, null, null, object : BulletPoolLifecycle() {
            private val done = AtomicBoolean(false)
            override fun onContainerAttach(uri: Uri, container: TypeAdapter2?) {
                // Flagged before calling super, so the context already reads as pre-rendered when
                // the default attach handling runs.
                container?.bulletContext?.setPreRender(true)
                super.onContainerAttach(uri, container)
            }

            override fun onLoadSuccess(uri: Uri, result: LoadResult?) {
                if (done.compareAndSet(false, true)) {
                    callback(true, bulletView)
                }
                // Super runs after the guarded callback, so default pool handling still happens on
                // success even when the callback was already consumed.
                super.onLoadSuccess(uri, result)
            }

            override fun onError(uri: Uri, e: Throwable) {
                if (done.compareAndSet(false, true)) {
                    callback(false, bulletView)
                }
                super.onError(uri, e)
            }
        })
    }
}
