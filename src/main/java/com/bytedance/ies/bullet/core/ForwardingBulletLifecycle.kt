/*
 * Wraps another BulletLifecycle and hands every call straight to it with the same arguments, so a
 * subclass can override single methods to add behaviour and call super to keep the delegation.
 */
package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.service.base.lynx.LynxClient
import com.bytedance.ies.bullet.service.schema.convert.BuilderSource

/**
 * origin receives every call; this class keeps no state of its own besides the captured
 * lynxClient.
 */
open class ForwardingBulletLifecycle(private val origin: BulletLifecycle) : BulletLifecycle {
    /**
     * Read once at construction: if origin's lynxClient later returns a different object, this
     * wrapper keeps exposing the first one.
     */
    override val lynxClient: LynxClient? = this.origin.lynxClient

    override fun onCreate() {
        origin.onCreate()
    }

    override fun onStart() {
        origin.onStart()
    }

    override fun onResume() {
        origin.onResume()
    }

    override fun onDestroy() {
        origin.onDestroy()
    }

    override fun onRequestStart(uri: Uri, context: BulletContext?) {
        origin.onRequestStart(uri, context)
    }

    override fun onContainerAttach(uri: Uri, container: BulletContainer?) {

        origin.onContainerAttach(uri, container)
    }

    override fun onFinish(uri: Uri, context: BulletContext?) {
        origin.onFinish(uri, context)
    }

    override fun onFatalError(uri: Uri, e: Throwable) {
        origin.onFatalError(uri, e)
    }

    override fun onError(uri: Uri, e: Throwable) {
        origin.onError(uri, e)
    }

    override fun onLoadSuccess(uri: Uri, context: BulletContext?) {
        origin.onLoadSuccess(uri, context)
    }

    override fun onParamsReady(uri: Uri, context: BulletContext?, params: BuilderSource) {
        origin.onParamsReady(uri, context, params)
    }

    override fun onLoadFailure(uri: Uri, context: BulletContext?, e: Throwable?) {
        origin.onLoadFailure(uri, context, e)
    }

    override fun resolveSchema(
            context: BulletContext?,
            uri: Uri,
            resolve: (Uri) -> Unit,
            reject: (Throwable) -> Unit
    ) {
        // Whether resolve or reject is called, and when, is left to origin; a wrapped
        // BulletPoolLifecycle, for instance, resolves immediately with the same Uri.
        origin.resolveSchema(context, uri, resolve, reject)
    }
}
