/*
 * Offers each tracking operation both as a Kotlin extension and as a plain function for Java, and
 * each body forwards to a single call. The calls set or read a View's or Context's track model and
 * node, merge parameters into TrackParams, freeze nodes through TrackMerger, build routes and
 * reach the per-node and per-view thread stores.
 */
package com.bytedance.mivezo.utils.track

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.mivezo.utils.track.core.TrackThreadManager
import com.bytedance.router.g
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackModelStore
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.ultraman.utils.track.core.TrackMerger

// 埋点工具的函数写法与扩展写法，都落到 TrackExtensions 里的实现上。

fun View?.setTrackModel(trackModel: TrackParamsFiller?) {
    // A null view makes this a no-op.
    this?.trackModel = trackModel
}

@JvmName("setTrackModelOf")
fun setTrackModel(view: View?, trackModel: TrackParamsFiller?) = view.setTrackModel(trackModel)

fun View.getTrackModel(): TrackParamsFiller? = trackModel

/**
 * 用 [body] 在上报时填参数的埋点模型
 */
fun buildTrackParams(body: TrackParams.() -> Unit): TrackParamsFiller = createTrackModel(body)

/**
 * Runs the filler to get its TrackParams, unlike the top-level buildTrackParams, which wraps a
 * lambda into a filler.
 */
fun TrackParamsFiller.buildTrackParams(): TrackParams = trackParams()

fun createTrackParamsFiller(body: TrackParams.() -> Unit): TrackParamsFiller = createTrackModel(body)

fun addParams(params: TrackParams, trackModel: TrackParamsFiller?): TrackParams = params.addParams(trackModel)

fun addParamsFromNode(params: TrackParams, node: TrackNode?): TrackParams = params.addParams(node)

fun fulfillNode(params: TrackParams, node: TrackNode?): TrackParams = params.fulfill(node)

fun fulfillView(params: TrackParams, view: View?): TrackParams = params.fulfill(view)

/**
 * 给 view 设置埋点模型
 */
fun View.fulfillView(trackParams: TrackParamsFiller?) {
    // Despite sharing a name with fulfillView(params, view), this one only stores the filler on
    // the view, the same as setTrackModel.
    trackModel = trackParams
}

fun MergeableTrackNode.getMappedReferrerParams(): TrackParams = getMapReferrerTrackParams()

fun Context.getTrackNode(): TrackNode? = trackNode

/**
 * Checks Fragment first, then View, then Context, and any other object, null included, gives null.
 */
@JvmName("getTrackNodeOf")
fun getTrackNode(any: Any?): TrackNode? = when (any) {
    is Fragment -> any.trackNode
    is View -> any.trackNode
    is Context -> any.trackNode
    else -> null
}

fun Any.findParentTrackNode(): TrackNode? = findParentTrackNode(this)

fun View.getReferrerTrackNode(): FrozenTrackNode? = referrerTrackNode

fun freezeTrackNode(node: TrackNode): FrozenTrackNode = TrackMerger.freezeNode(node)

fun setParentTrackNode(view: View, node: TrackNode) = view.setParentTrackNode(node)

fun View.buildTrackRoute(schema: String): g = trackBuildRoute(schema)

@JvmName("buildTrackRouteOf")
fun buildTrackRoute(view: View, schema: String): g = view.trackBuildRoute(schema)

/**
 * Returns the view itself instead of a store, so the call can be chained.
 */
fun View.startViewTrackThread(): View = apply { startTrackThread() }

@JvmName("startViewTrackThreadOf")
fun startViewTrackThread(view: View): View = view.startViewTrackThread()

/**
 * Goes through TrackThreadManager, which passes the node on to TrackModelLookup.startThread.
 */
fun TrackNode.startNodeTrackThread(): TrackModelStore = TrackThreadManager.startTrackThread(this)

@JvmName("startNodeTrackThreadOf")
fun startNodeTrackThread(node: TrackNode): TrackModelStore = node.startNodeTrackThread()

/**
 * 向埋点线程添加模型，返回线程本身
 */
fun TrackModelStore.addParams(trackModel: TrackParamsFiller): TrackModelStore = apply { addModel(trackModel) }

/**
 * Makes the same call as startNodeTrackThread under another name.
 */
fun TrackNode.initThreadModels(): TrackModelStore = TrackThreadManager.startTrackThread(this)

fun TrackNode.addThreadModel(trackModel: TrackParamsFiller) = putThreadModel(trackModel)

fun getTrackThread(view: View): TrackModelStore? = view.trackThread()

@JvmName("putTrackThreadModelOf")
fun putTrackThreadModel(view: View, trackModel: TrackParamsFiller) = view.putTrackThreadModel(trackModel)

/**
 * clazz picks which model type to look up in the view's thread, and the result is that type or
 * null.
 */
@JvmName("getTrackThreadModelOf")
fun <T : TrackParamsFiller> getTrackThreadModel(view: View, clazz: Class<T>): T? = view.getTrackThreadModel(clazz)

/**
 * Forwards to Bundle.setReferrerTrackNode and returns the FrozenTrackNode it produces for the
 * view.
 */
@JvmName("setReferrerTrackNodeOf")
fun setReferrerTrackNode(bundle: Bundle, view: View): FrozenTrackNode = bundle.setReferrerTrackNode(view)

@JvmName("withReferrerTrackNodeOf")
fun withReferrerTrackNode(route: g, view: View): g = route.withReferrerTrackNode(view)
