/*
 * Keeps at most one tracking-parameter filler per concrete class in a concurrent map keyed by
 * class, so callers can register, look up, lazily create and apply fillers to a TrackParams. Each
 * public method first passes its arguments to PatchProxy with its own number; if the result is
 * supported, that result is returned and the map is left untouched.
 */
package com.bytedance.ultraman.utils.track

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.concurrent.ConcurrentHashMap
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.addParams

/**
 * 埋点模型存储器
 */
class TrackModelStore(id: String, private val tag: String) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keys come from the runtime class in addModel, so an instance of a subclass is found only
     * under its own class, not under a supertype.
     */
    private val models = ConcurrentHashMap<Class<*>, TrackParamsFiller?>()

    val trackId: String = id

    fun <T : TrackParamsFiller> getModel(clazz: Class<T>): T? {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(clazz), this,
                                                   patchRedirect, false,
                                                   13721)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as? T?
        }
        return models[clazz] as? T
    }

    fun addModel(trackModel: TrackParamsFiller) {
        if (PatchProxy.proxy(arrayOf(trackModel), this, patchRedirect, false, 13725).isSupported) {
            return
        }
        // A second model of the same class replaces the first.
        models[trackModel.javaClass] = trackModel
    }

    fun <T : TrackParamsFiller> getOrCreateModel(clazz: Class<T>,
                                                 defaultCreator: () -> T): T {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(clazz, defaultCreator), this,
                                                   patchRedirect, false,
                                                   13727)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as T
        }
        var tm: T? = models[clazz] as? T
        if (tm == null) {
            // The creator runs only when no model of clazz is stored; the first stored result is
            // kept for later calls.
            tm = defaultCreator()
            // If another caller stored first, putIfAbsent returns that model and this call's new
            // one is dropped; on null, tm is kept.
            tm = (models.putIfAbsent(clazz, tm) as? T) ?: tm
        }
        return tm
    }

    fun fillModelParams(params: TrackParams, clazz: Class<out TrackParamsFiller>) {
        if (PatchProxy.proxy(arrayOf(params, clazz), this, patchRedirect, false, 13723).isSupported) {
            return
        }
        // When nothing is stored for clazz, null is handed to addParams.
        addParams(params, models[clazz])
    }

}
