/*
 * Declares the callbacks a Bullet load reports to, each keyed by the Uri being loaded, plus a hook
 * that can rewrite that Uri before loading and an optional Lynx client.
 */
package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.service.base.BulletComponent
import com.bytedance.ies.bullet.service.base.lynx.LynxClient
import com.bytedance.ies.bullet.service.schema.convert.BuilderSource

interface BulletEventCallbacks : BulletComponent {
    fun onRequestStart(uri: Uri, context: BulletContext?)

    fun onContainerAttach(uri: Uri, container: BulletContainer?)

    fun onFinish(uri: Uri, context: BulletContext?)

    fun onLoadSuccess(uri: Uri, context: BulletContext?)

    fun onFatalError(uri: Uri, e: Throwable)

    fun onError(uri: Uri, e: Throwable)

    fun onParamsReady(uri: Uri, context: BulletContext?, params: BuilderSource)

    fun onLoadFailure(uri: Uri, context: BulletContext?, e: Throwable?)

    /**
     * Continuation style: the implementation passes a Uri to resolve or a Throwable to reject;
     * DefaultBulletLifecycle resolves with the unchanged Uri.
     */
    fun resolveSchema(
            context: BulletContext?,
            uri: Uri,
            resolve: (Uri) -> Unit,
            reject: (Throwable) -> Unit
    )

    val lynxClient: LynxClient?
}
