/*
 * Helpers that attach tracking nodes, per-view models and referrer links to Android objects.
 * Parent nodes and models are kept in view tags. Referrer nodes cross screen boundaries as a
 * "lib_track_rtn_id" string id registered in NodeRegistry, carried in intents, bundles, URI
 * queries or router builders, and resolved back on the receiving side. Parameters are collected
 * into TrackParams through fillers and TrackMerger, and per-thread model stores are reached
 * through TrackThreadManager.
 */
package com.bytedance.mivezo.utils.track

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.router.SmartRouter
import com.bytedance.router.g
import com.bytedance.ultraman.basemodel.UrlConfig
import com.bytedance.mivezo.utils.R
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.ultraman.utils.track.core.TrackMerger
import com.bytedance.mivezo.utils.track.core.TrackThreadManager
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackModelStore

/**
 * setTag with a key requires a resource id, so both tag keys come from R.id.
 */
private val parentNodeTagKey = R.id.parent_track_node_tag

private val trackModelTagKey = R.id.track_model_tag

val Context.trackNode: TrackNode?
    get() {
        if (this is TrackNode) return this
        // Only one wrapper level is unwrapped, so a node hidden behind two ContextWrappers is not
        // found.
        if (this is ContextWrapper && baseContext is TrackNode) return baseContext as TrackNode
        return null
    }

val Fragment.trackNode: TrackNode?
    get() = (this as? TrackNode) ?: findParentTrackNode()

val Activity.trackNode: TrackNode?
    get() = if (this is TrackNode) this else null

val View.trackNode: TrackNode?
    get() = (this as? TrackNode) ?: findParentTrackNode()

fun TrackParamsFiller.trackParams(): TrackParams = TrackParams().addParams(this)

// 获取trackNode上的referrerTrackParams
fun TrackNode.getReferrerTrackParams(): TrackParams? = referrerTrackNode()?.freeze()?.trackParams

/**
 * The result is never null, but it stays empty if TrackMerger adds nothing.
 */
fun MergeableTrackNode.getMapReferrerTrackParams(): TrackParams {
    val trackParams = TrackParams()
    TrackMerger.mergeReferrerParams(this, trackParams)
    return trackParams
}

fun View.startTrackThread() = TrackThreadManager.startTrackThread(this)

fun TrackNode.startTrackThread() = TrackThreadManager.startTrackThread(this)

fun View.trackThread(): TrackModelStore? = TrackThreadManager.getTrackThread(this)

fun TrackNode.trackThread(): TrackModelStore? = TrackThreadManager.getTrackThread(this)

fun Fragment.trackThread(): TrackModelStore? = trackNode?.trackThread()

/**
 * Nothing is stored when no thread has been started for this node.
 */
fun TrackNode.putThreadModel(trackModel: TrackParamsFiller) {
    this.trackThread()?.addModel(trackModel)
}

fun <T : TrackParamsFiller> TrackNode.getThreadModel(clazz: Class<T>): T? = trackThread()?.getModel(clazz)

fun View.putTrackThreadModel(trackModel: TrackParamsFiller) {
    val threadModel: TrackModelStore? = this.trackThread()
    threadModel?.addModel(trackModel)
}

fun <T : TrackParamsFiller> View.getTrackThreadModel(clazz: Class<T>): T? = trackThread()?.getModel(clazz)

fun <T : TrackParamsFiller> Fragment.getTrackThreadModel(clazz: Class<T>): T? = trackThread()?.getModel(clazz)

val View.referrerTrackNode: FrozenTrackNode?
    get() = trackNode?.referrerTrackNode()

/**
 * Both addParams overloads return the receiver for chaining and leave it unchanged on null input.
 */
fun TrackParams.addParams(node: TrackNode?): TrackParams {
    node?.fillTrackParams(this)
    return this
}

fun TrackParams.addParams(trackModel: TrackParamsFiller?): TrackParams {
    trackModel?.fillTrackParams(this)
    return this
}

fun TrackParams.fulfill(view: View?): TrackParams {
    if (view != null) {
        TrackMerger.fillViewParams(view, this)
    }
    return this
}

fun TrackParams.fulfill(node: TrackNode?): TrackParams {
    if (node != null) {
        TrackMerger.fillNodeChainParams(node, this)
    }
    return this
}

fun TrackParams.toNullable(): TrackParams? {
    return if (this.isEmpty()) {
        null
    } else {
        this
    }
}

/**
 * A null body produces a filler that adds no parameters.
 */
fun createTrackModel(body: (TrackParams.() -> Unit)?): TrackParamsFiller {
    return object : TrackParamsFiller {
        override fun fillTrackParams(trackParam: TrackParams) {
            body?.invoke(trackParam)
        }
    }
}

fun TrackNode.freeze() = TrackMerger.freezeNode(this)

/**
 * A tag value of any other type reads back as null.
 */
var View.trackModel: TrackParamsFiller?
    get() {
        return getTag(trackModelTagKey) as? TrackParamsFiller
    }
    set(value) {
        setTag(trackModelTagKey, value)
    }

/**
 * This tag is checked by View.findParentTrackNode before the view hierarchy, so it overrides the
 * structural parent.
 */
fun View.setParentTrackNode(node: TrackNode) {
    setTag(parentNodeTagKey, node)
}

fun View.getParentTrackNode(): TrackNode? {
    return getTag(parentNodeTagKey) as? TrackNode
}

/**
 * Hosts listed in the web view config get their parameters inlined instead of a referrer id. Any
 * other schema is routed with the view registered as referrer.
 */
fun View.trackBuildRoute(schema: String): g {
    return buildRouteWithTrackExtra(schema) ?: SmartRouter.buildRoute(this.context, schema).withReferrerTrackNode(this)
}

// 对配置中的host, 直接把埋点参数拼到extra参数里
private fun View.buildRouteWithTrackExtra(schema: String): g? {
    val uri = Uri.parse(schema)
    val host = uri.host
    if (host in UrlConfig.getWebViewTypes()) {
        // The view's merged parameters become JSON under the "extra" query key, which
        // Intent.getReferrerTrackNode turns back into a root node.
        val extra = TrackParams().fulfill(this).makeJSONObject().toString()
        val newSchema = uri.buildUpon().appendQueryParameter("extra", extra).build().toString()
        return SmartRouter.buildRoute(context, newSchema)
    }
    return null
}

fun Uri.getReferrerTrackNode(): FrozenTrackNode? {
    // getQueryParameter throws on opaque URIs such as "mailto:a", so a failure becomes a null id.
    return NodeRegistry.findNode(runCatching {
        getQueryParameter("lib_track_rtn_id")
    }.getOrNull())
}

fun Fragment.getReferrerTrackNode(): FrozenTrackNode? {
    // Fragment arguments take priority over the hosting activity's intent.
    arguments?.getReferrerTrackNode()?.let {
        return it
    }
    return (activity as? Activity)?.getReferrerTrackNode()
}

fun Activity.getReferrerTrackNode(): FrozenTrackNode? {
    return intent?.getReferrerTrackNode()
}

/**
 * Lookup order is the intent extra id, then the id in the data URI query, then a new root node
 * built from an "extra" JSON string.
 */
fun Intent.getReferrerTrackNode(): FrozenTrackNode? {
    return NodeRegistry.findNode(getStringExtra("lib_track_rtn_id"))
        ?: data?.getReferrerTrackNode()
        ?: extras?.getString("extra")?.let { NodeRegistry.createRootNode(TrackParams().merge(it)) }
}

/**
 * The node is registered as a frozen snapshot, and its id is written so the receiving screen can
 * look it up.
 */
fun Intent.setReferrerTrackNode(node: TrackNode): FrozenTrackNode = NodeRegistry.createNode(node).also {
    putExtra("lib_track_rtn_id", it.nodeId)
}

/**
 * The view overload registers the view, while the node overload below creates a node from the
 * TrackNode.
 */
fun g.withReferrerTrackNode(view: View): g = apply {
    this.a("lib_track_rtn_id", NodeRegistry.registerViewNode(view).nodeId)
}

fun g.withReferrerTrackNode(node: TrackNode): g = apply {
    this.a("lib_track_rtn_id", NodeRegistry.createNode(node).nodeId)
}

fun Bundle.setReferrerTrackNode(view: View): FrozenTrackNode = NodeRegistry.registerViewNode(view).also {
    putString("lib_track_rtn_id", it.nodeId)
}

fun Bundle.getReferrerTrackNode(): FrozenTrackNode? {
    // A missing key passes null to findNode.
    return NodeRegistry.findNode(getString("lib_track_rtn_id", null))
}
