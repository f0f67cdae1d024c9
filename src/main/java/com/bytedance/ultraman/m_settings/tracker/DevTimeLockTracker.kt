/*
 * Sends time-lock and anti-addiction tracking events built from a parameter object. Each method
 * returns at once when PatchProxy reports support and does nothing when params is null. Otherwise
 * it names an event, attaches params with setNodeObject and reports it. Five of the six methods go
 * through reportInternal with the key list from ModuleLogParams.getModuleKeys(), two of them
 * extending that list by one key; the exception event uses plain report().
 */
package com.bytedance.ultraman.m_settings.tracker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.log.ModuleLogParams
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object DevTimeLockTracker {

    fun reportDevTimeLockShow(params: Any?) {
        if (PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 8255).isSupported) {
            return;
        }
        params?.let {
            TrackEventBuilder("dev_time_lock_show")
                .setNodeObject(params)
                .reportInternal(ModuleLogParams.getModuleKeys())
        }
    }

    fun reportDevTimeLockDismiss(params: Any?) {
        if (PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 8253).isSupported) {
            return;
        }
        params?.let {
            TrackEventBuilder("dev_time_lock_dismiss")
                .setNodeObject(params)
                .reportInternal(ModuleLogParams.getModuleKeys().plus("type"))
        }
    }

    fun reportDevTimeLockVerify(params: Any?) {
        if (PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 8251).isSupported) {
            return;
        }
        params?.let {
            TrackEventBuilder("dev_time_lock_verify").setNodeObject(params)
                .reportInternal(ModuleLogParams.getModuleKeys().plus("status"))
        }
    }

    fun reportDevAntiAddictShow(params: Any?) {
        if (PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 8254).isSupported) {
            return;
        }
        params?.let {
            TrackEventBuilder("dev_anti_addict_show")
                .setNodeObject(params)
                .reportInternal(ModuleLogParams.getModuleKeys())
        }
    }

    fun reportDevAntiAddictDismiss(params: Any?) {
        if (PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 8252).isSupported) {
            return;
        }
        params?.let {
            TrackEventBuilder("dev_anti_addict_dismiss")
                .setNodeObject(params)
                .reportInternal(ModuleLogParams.getModuleKeys())
        }
    }

    /**
     * Unlike the other methods here, this one passes no key list, so the ModuleLogParams keys
     * never reach the builder.
     */
    fun reportRecordTimeException(params: Any?) {
        if (PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 8256).isSupported) {
            return;
        }
        params?.let {
            TrackEventBuilder("dev_record_time_exception")
                .setNodeObject(params).report()
        }
    }

    /**
     * The shared redirect passed to PatchProxy.proxy by all six methods; it starts as null.
     */
    private var patchRedirect: ChangeQuickRedirect? = null

}
