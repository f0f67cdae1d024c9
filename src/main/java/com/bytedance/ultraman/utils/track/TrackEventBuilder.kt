/*
 * Collects the name and params of one tracking event and sends it. Callers chain putParam,
 * putParamIfNull, addTrackModelClass and a node or view setter, then call report or
 * reportWithFilter. Reporting logs the event and fills params from the node chain, the view and
 * each one's track model store. It then builds JSON narrowed by the optional filter and hands it
 * to TrackReporter. Each method first offers the call to PatchProxy through the shared redirect.
 */
package com.bytedance.ultraman.utils.track

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.core.TrackEventDispatcher
import com.bytedance.ultraman.utils.track.core.TrackLogger
import com.bytedance.ultraman.utils.track.core.TrackMerger
import org.json.JSONObject
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.getTrackNode

open class TrackEventBuilder(private var name: String) {
    companion object {
        @JvmStatic
        var redirect: ChangeQuickRedirect? = null
    }

    /**
     * Set by setNode or the Activity, Fragment and Context setters, each overwriting the last;
     * when it is null, only the view, if any, adds params.
     */
    private var node: TrackNode? = null

    private val params = TrackParams()
    /**
     * Filled after the node; it can be set together with a node, and then both contribute.
     */
    private var view: View? = null

    /**
     * Model classes whose params are pulled from the node's and the view's track model stores;
     * duplicates are kept and are filled once per entry.
     */
    private val trackModelClasses = mutableListOf<Class<out TrackParamsFiller>>()

    open fun putParam(key: String, value: Any?): TrackEventBuilder {
        val changeQuickRedirect = redirect
        // When redirect is set and PatchProxy reports the call as supported, the proxy's result
        // replaces this body; the same check opens each method of this class.
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 13525)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        this.params.put(key, value)
        return this
    }

    open fun reportWithFilter(vararg filterParams: String) {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(filterParams), this, changeQuickRedirect, false, 13542)
            if (isSupport.isSupported) {
                return
            }
        }

        // The varargs become the key filter list for the JSON, where report passes null instead.
        this.reportInternal(filterParams.toList())
    }

    open fun report() {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13536)
            if (isSupport.isSupported) {
                return
            }
        }

        this.reportInternal(null)
    }

    fun applyParams() {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13547)
            if (isSupport.isSupported) {
                return
            }
        }

        // Node params go in before view params, and each source's model params follow its own
        // chain or view params, all written into the builder's own params object.
        val trackNode = this.node
        if (trackNode != null) {
            TrackMerger.fillNodeChainParams(trackNode, params)
            // The store lookup is skipped when no model classes were added, and a null store adds
            // nothing.
            if (trackModelClasses.isNotEmpty()) {
                TrackEventDispatcher.TrackModelLookup.getTrackModelStore(trackNode)?.run {
                    trackModelClasses.forEach {
                        this.fillModelParams(params, it)
                    }
                }
            }
        }
        val view = this.view
        if (view !== null) {
            TrackMerger.fillViewParams(view, params)
            if (trackModelClasses.isNotEmpty()) {
                TrackEventDispatcher.TrackModelLookup.getTrackModelStore(view)?.run {
                    trackModelClasses.forEach {
                        this.fillModelParams(params, it)
                    }
                }
            }
        }

    }

    open fun buildJSONObject(filter: List<String>?): JSONObject {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(filter), this, changeQuickRedirect, false, 13538)
            if (isSupport.isSupported) {
                return isSupport.result as JSONObject
            }
        }

        // Params are filled only at build time, so the node and view contribute whatever they hold
        // when the event is reported, not when they were set.
        this.applyParams()
        return params.makeJSONObject(filter)
    }

    open fun setView(view: View): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 13530)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        this.view = view
        return this
    }

    open fun setNode(node: TrackNode): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(node), this, changeQuickRedirect, false, 13545)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        this.node = node
        return this
    }

    open fun setNodeObject(node: Any): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(node), this, changeQuickRedirect, false, 13526)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        // Order matters: an Activity is also a Context, so it must be tested before the Context
        // branch. A View is checked first, and an object matching none of these is ignored while
        // the builder is still returned.
        when (node) {
            is View -> {
                this.setView(node)
            }
            is Activity -> {
                this.setActivityNode(node)
            }
            is androidx.fragment.app.Fragment -> {
                this.setFragmentNode(node)
            }
            is Context -> {
                this.setContextNode(node)
            }
            is TrackNode -> {
                this.setNode(node)
            }
        }
        return this
    }

    open fun setActivityNode(activity: Activity): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 13543)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        // Resolves the node at once and overwrites any node set earlier; the view is left as it
        // is.
        this.node = getTrackNode(activity)
        return this
    }

    open fun setContextNode(context: Context): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 13541)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        this.node = getTrackNode(context)
        return this
    }

    open fun setFragmentNode(fragment: androidx.fragment.app.Fragment): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 13531)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        this.node = getTrackNode(fragment)
        return this
    }

    open fun addTrackModelClass(trackModelClass: Class<out TrackParamsFiller>): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(trackModelClass), this, changeQuickRedirect, false, 13532)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        this.trackModelClasses.add(trackModelClass)
        return this
    }

    open fun putParamIfNull(key: String, value: Any?): TrackEventBuilder {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 13533)
            if (isSupport.isSupported) {
                return isSupport.result as TrackEventBuilder
            }
        }

        // Delegates to TrackParams.putIfNull, which decides how an existing key is treated,
        // whereas putParam calls put.
        this.params.putIfNull(key, value)
        return this
    }

    open fun reportInternal(filter: List<String>?) {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(filter), this, changeQuickRedirect, false, 13548)
            if (isSupport.isSupported) {
                return
            }
        }

        // Logging happens before buildJSONObject fills params and is given the name, model
        // classes, node and view, not the final values.
        TrackLogger.logEvent(name, trackModelClasses, node, view)
        // buildJSONObject runs applyParams, so reporting the same builder twice fills its params
        // again into the same object.
        TrackReporter.sendEvent(name, buildJSONObject(filter))
    }
}
