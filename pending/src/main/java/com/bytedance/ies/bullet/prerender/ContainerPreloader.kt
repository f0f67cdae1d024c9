/*
 * Pre-renders a page in a fresh container view and reports the outcome once through a callback. It
 * is called with an original and a unique schema. It binds the view to the core provider, wraps
 * the view in a PRE_RENDER cache item and tags the session for monitoring. It then loads the
 * original schema. Success yields true and an error yields false, both with the same item.
 */
package com.bytedance.ies.bullet.prerender

import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import com.bytedance.ies.bullet.core.BulletCore.BulletKit
import com.bytedance.ies.bullet.core.BulletLifecycle
import com.bytedance.ies.bullet.service.base.CacheItem
import com.bytedance.ies.bullet.service.base.CacheMode
import com.bytedance.ies.bullet.service.base.IContainerStandardMonitorService
import com.bytedance.ies.bullet.service.base.LoadResult
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import java.util.concurrent.atomic.AtomicBoolean

class ContainerPreloader(
    private val context: Context,
    private val coreProvider: BulletKit
) : (Uri, Uri, (Boolean, CacheItem) -> Unit) -> Unit {

    override fun invoke(
        originSchema: Uri,
        uniqueSchema: Uri,
        callback: (Boolean, CacheItem) -> Unit
    ) {
        val view = BulletContainerView(
            MutableContextWrapper(context)
        ).also { view ->
            view.bind(coreProvider)
        }

        val bulletView = CacheItem(originSchema, uniqueSchema, view, CacheMode.PRE_RENDER)

        view.bulletContext?.sessionId?.let {
            view.getService(IContainerStandardMonitorService::class.java)?.collect(it, "scene", "2")
        }

        view.loadUri(originSchema, null, null, object : BulletLifecycle.DefaultBulletLifecycle() {
            // Guards against both callbacks firing: the first of success or error wins and any
            // later one is ignored.
            private val done = AtomicBoolean(false)
            override fun onLoadSuccess(uri: Uri, result: LoadResult?) {
                if (done.compareAndSet(false, true)) {
                    callback(true, bulletView)
                }
            }

            override fun onError(uri: Uri, e: Throwable) {
                if (done.compareAndSet(false, true)) {
                    callback(false, bulletView)
                }
            }
        })
    }
}
