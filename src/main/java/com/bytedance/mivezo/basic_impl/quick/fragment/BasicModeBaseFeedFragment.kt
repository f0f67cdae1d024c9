/*
 * Drives a feed fragment from its visibility: after each view creation, the first show runs
 * onFirstLoad, and every show or hide then calls the presenter from getPresenter to resume or
 * pause playback. Subclasses supply the presenter and may override these hooks. A lazily created
 * id-to-view map caches lookups and is emptied when the view is destroyed.
 */
package com.bytedance.mivezo.basic_impl.quick.fragment

import android.os.Bundle
import android.view.View
import com.bytedance.ultraman.basic_impl.core.BasicModeFeedBaseFragment
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

abstract class BasicModeBaseFeedFragment : KyBaseFragment() {
    private var needsLoad = true

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    abstract fun getPresenter(): BasicModeFeedBaseFragment<*>

    open fun onFirstLoad() {}

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Reset on every view creation so that a recreated view loads again the next time it is
        // shown.
        needsLoad = true
        addVisibilityCallback(object : BooleanCallback {
            override fun onResult(value: Boolean) {
                if (value) {
                    // The first time the fragment becomes visible triggers the initial load
                    if (needsLoad) {
                        needsLoad = false
                        onFirstLoad()
                    }
                    notifyVisible(false)
                } else {
                    updateVisibleState(false)
                }
            }

        })
    }

    open fun notifyVisible(visible: Boolean) {
        getPresenter().resumePlayback(visible)
    }

    open fun updateVisibleState(visible: Boolean) {
        getPresenter().pausePlayback(visible)
    }

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    fun findViewById(viewId: Int): View? {
        viewCache?.let { cache ->
            var view = cache[viewId]
            // Ids cached with a null view also land here, so a failed lookup is retried instead of
            // being served from the cache.
            if (view == null) {
                val root = getView() ?: return null
                view = root.findViewById<View>(viewId)
                cache[viewId] = view
            }
            return view
        }
        // The first call creates the map, and the lookup below stores its first entry.
        viewCache = hashMapOf()
        val root = getView() ?: return null
        val view = root.findViewById<View>(viewId)
        viewCache?.put(viewId, view)
        return view
    }

    fun clearViewCache() {
        // The map is emptied but kept, so later lookups reuse it.
        viewCache?.clear()
    }
}
