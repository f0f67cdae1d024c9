/*
 * Turns tracking state into readable debug text. describeNodeChain walks from an object up its
 * chain of TrackNodes and prints each node's params, its referrer, and the mapped referrer params.
 * findViewNode supplies the starting node for a View and prints view-level models on the way up.
 * logEvent joins the chains for an event's node and view with the thread models of the requested
 * classes and hands the text to logSink. Each method defers first to PatchProxy.proxy.
 */
package com.bytedance.ultraman.utils.track.core

import android.view.View
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.findParentTrackNode
import com.bytedance.mivezo.utils.track.getMappedReferrerParams
import com.bytedance.mivezo.utils.track.getParentTrackNode
import com.bytedance.mivezo.utils.track.getTrackModel
import com.bytedance.mivezo.utils.track.getTrackNode
import com.bytedance.mivezo.utils.track.toNullable

/**
 * 输出埋点的一些日志, 比如
 * 格式化 TrackNode 链
 * 打印一次事件, 查看这个事件完整的参数
 */
object TrackLogger {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Read once from the key-value store when the object initializes. The setter is private and no
     * code here assigns it, so it keeps that value afterwards.
     */
    var logEnabled = KevaRepos.kyRepo.getBoolean("keva_track_log_enable", false)
        private set

    /**
     * The default sink writes through Logger.d under the tag "TrackDev".
     */
    private var logSink: ((String) -> Unit)? = {
        Logger.d("TrackDev", it)
    }

    @JvmStatic
    fun describeNodeChain(any: Any?): String {
        val patchRedirectResult =
                PatchProxy.proxy(arrayOf(any), null, patchRedirect,
                        true, 13762)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as String
        }
        val logBuilder = StringBuilder()
        logBuilder.append("printTrackNodeChain of $any:\n")
        // A frozen node is printed with its stored pageName only; its chain is not walked.
        if (any is FrozenTrackNode) {
            return logBuilder
                    .append("↓__ FrozenTrackNode: $any\n")
                    .append("    ${any.pageName}\n")
                    .toString()
        }

        val params = TrackParams()
        // The start node is the object itself if it is a TrackNode, or for a View the node found
        // by findViewNode. Otherwise, or if that search fails, it is the object's
        // findParentTrackNode. A null argument yields only the header line.
        var node: TrackNode? = (any as? TrackNode)
            ?: (any as? View)?.let { view ->
                findViewNode(view, params, logBuilder)
            } ?: if (any != null) any.findParentTrackNode() else null

        while (node != null) {
            logBuilder.append("↓__ TrackNode: $node\n")

            // A params line is appended only when toNullable yields a value.
            node.buildTrackParams().toNullable()?.let { nParams ->
                logBuilder.append("    $nParams\n")
            }

            node.referrerTrackNode()?.let { refNode ->
                logBuilder.append("        ↓__ RefNode: $refNode\n")

                refNode.trackParams.toNullable()?.let { rfParams ->
                    logBuilder.append("            RefParams: $rfParams\n")
                }

                (node as? MergeableTrackNode)?.let { mergeNode ->
                    mergeNode.referrerKeyMap()?.let { kMap ->
                        if (kMap.isNotEmpty()) {
                            // Mapped referrer params are printed only for mergeable nodes with a
                            // non-empty referrerKeyMap, the same condition under which TrackMerger
                            // applies that map.
                            mergeNode.getMappedReferrerParams().toNullable()?.let { mParams ->
                                logBuilder.append("            MapParams: $mParams\n")
                            }
                        }
                    }
                }
            }

            // The loop ends at a node with no parent.
            node = node.parentTrackNode()
        }
        return logBuilder.toString()
    }

    private fun findViewNode(view: View, params: TrackParams, logBuilder: StringBuilder): TrackNode? {
        val patchRedirectResult =
                PatchProxy.proxy(arrayOf(view, params, logBuilder), this,
                        patchRedirect, false, 13760)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as TrackNode?
        }
        // Climbs the view hierarchy and logs each view's own track model. It stops at the first
        // view that is itself a TrackNode or has a parent node.
        var tView: View? = view
        while (tView != null) {
            tView.getTrackModel()?.let { model ->
                logBuilder.append("↓__ ViewNode: $tView\n")
                model.buildTrackParams().toNullable()?.let { vParams ->
                    logBuilder.append("    $vParams\n")
                }
            }

            val trackNode = tView as? TrackNode ?: tView.getParentTrackNode()

            if (trackNode != null) {
                return trackNode
            }
            tView = tView.parent as? View
        }
        // No node was found up to the root view, so fall back to the node of the view's Context,
        // which may also be null.
        return view.context?.getTrackNode()
    }

    fun logEvent(eventName: String, trackModelClasses: List<Class<out TrackParamsFiller>>, eventNode: TrackNode?, eventView: View?) {
        if (PatchProxy.proxy(arrayOf(eventName, trackModelClasses, eventNode, eventView),
                        this, patchRedirect, false, 13761).isSupported) {
            return
        }
        val logBuilder = StringBuilder()
        logBuilder.append("event: $eventName\n")
        eventNode?.let {
            logBuilder.append(describeNodeChain(it))
            if (trackModelClasses.isNotEmpty()) {
                // Thread models are looked up only when classes are requested. Each class whose
                // model exists and builds params adds a ThreadModel section.
                TrackEventDispatcher.threadModelLookup(it)?.let { tml ->
                    trackModelClasses.forEach { clazz ->
                        tml.getModel(clazz)?.let { model ->
                            model.buildTrackParams()?.let { mParams ->
                                logBuilder.append("↓__ ThreadModel: $clazz\n")
                                logBuilder.append("    $mParams\n")
                            }
                        }
                    }
                }
            }
        }

        eventView?.let {
            // The view's chain is appended after the node's, so an event with both prints two
            // chains.
            logBuilder.append(describeNodeChain(it))
            if (trackModelClasses.isNotEmpty()) {
                TrackEventDispatcher.threadModelLookup(it)?.let { tml ->
                    trackModelClasses.forEach { clazz ->
                        tml.getModel(clazz)?.let { model ->
                            model.buildTrackParams()?.let { mParams ->
                                logBuilder.append("↓__ ThreadModel: $clazz\n")
                                logBuilder.append("    $mParams\n")
                            }
                        }
                    }
                }
            }
        }
        // The trailing newline separates consecutive event dumps.
        logSink?.invoke("$logBuilder\n")
    }
}
