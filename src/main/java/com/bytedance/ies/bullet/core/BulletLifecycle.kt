/*
 * Adds four host lifecycle steps to the event callbacks, and a no-op base implementation so
 * listeners override only the calls they care about.
 */
package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.service.base.lynx.LynxClient
import com.bytedance.ies.bullet.service.schema.convert.BuilderSource

interface BulletLifecycle : BulletEventCallbacks {

    fun onCreate()

    fun onStart()

    fun onResume()

    fun onDestroy()

    /**
     * Every method does nothing and lynxClient is null, except resolveSchema, which resolves with
     * the Uri it was given.
     */
    open class DefaultBulletLifecycle : BulletLifecycle {
        override val lynxClient: LynxClient? = null
        override fun onCreate() {}

        override fun onStart() {}

        override fun onResume() {}

        override fun onDestroy() {}

        override fun onRequestStart(uri: Uri, context: BulletContext?) {}

        override fun onContainerAttach(uri: Uri, container: BulletContainer?) {}

        override fun onFinish(uri: Uri, context: BulletContext?) {}

        override fun onFatalError(uri: Uri, e: Throwable) {}

        override fun onError(uri: Uri, e: Throwable) {}

        override fun onLoadSuccess(uri: Uri, context: BulletContext?) {}

        override fun onParamsReady(uri: Uri, context: BulletContext?, params: BuilderSource) {}
        override fun onLoadFailure(uri: Uri, context: BulletContext?, e: Throwable?) {}

        override fun resolveSchema(
                context: BulletContext?,
                uri: Uri,
                resolve: (Uri) -> Unit,
                reject: (Throwable) -> Unit
        ) {
            // Passing the Uri straight through keeps the schema unchanged; a subclass that
            // overrides this takes over calling resolve or reject.
            resolve(uri)
        }
    }
}
