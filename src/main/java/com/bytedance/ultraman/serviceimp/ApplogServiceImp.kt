/*
 * Adapts the app's ApplogService interface onto the AppLog SDK. Four of the six onEvent overloads
 * forward a non-null tag to AppLog.onEventV3, adding extJson when the overload has one, and every
 * onEvent overload writes a debug log line. Header listeners registered through the service are
 * wrapped in HeaderCallback, so AppLog's timely header updates reach the app's
 * HeaderUpdateListener. Each method first calls PatchProxy.proxy and returns at once when it
 * reports isSupported, so the rest of the body runs only when it does not.
 */
package com.bytedance.ultraman.serviceimp

import android.content.Context
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.IHeaderCustomTimelyCallback
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.service.middleware.applog.ApplogService
import com.service.middleware.applog.HeaderUpdateListener
import org.json.JSONObject

class ApplogServiceImp : ApplogService {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * This wrapper is handed to AppLog and holds the listener given at registration. That listener
     * may be null, and then header updates are dropped by the safe call below.
     */
    class HeaderCallback(private val callback: HeaderUpdateListener?) : IHeaderCustomTimelyCallback {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        override fun updateHeader(json: JSONObject?) {
            if (PatchProxy.proxy(arrayOf<Any?>(json), this, changeQuickRedirect, false, 10943).isSupported) {
                return
            }
            // json is passed on unchanged, including when it is null.
            callback?.onHeaderUpdate(json)
        }
    }


    override fun registerHeaderCustomCallback(listener: HeaderUpdateListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 10950).isSupported) {
            return
        }
        // A new wrapper is built on each registration, so registering the same listener twice
        // gives AppLog two distinct callback objects.
        AppLog.registerHeaderCustomCallback(HeaderCallback(listener))
    }

    override fun onEvent(context: Context?, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, tag), this, changeQuickRedirect, false, 10949).isSupported) {
            return
        }
        // A null tag skips AppLog but still reaches the log line below, and context is never read.
        tag?.run {
            AppLog.onEventV3(this)
        }
        Log.d("ApplogServiceImp", " tag $tag ")

    }

    override fun onEvent(context: Context?, tag: String?, label: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, tag, label), this, changeQuickRedirect, false, 10945).isSupported) {
            return
        }
        // Only the tag is sent, and label appears in the debug log but not in the event.
        tag?.run {
            AppLog.onEventV3(this)
        }
        Log.d("ApplogServiceImp", " tag $tag label $label")

    }

    override fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, category, tag, label, value, extValue), this, changeQuickRedirect, false, 10948).isSupported) {
            return
        }
        Log.d("ApplogServiceImp", "category $category tag $tag label $label value $value ext_value $extValue ")
    }

    override fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, category, tag, label, value, extValue, extJson), this, changeQuickRedirect, false, 10944).isSupported) {
            return
        }
        tag?.run {
            // extJson is passed alongside the tag, while category, label, value and extValue only
            // appear in the log line.
            AppLog.onEventV3(this, extJson)
        }
        Log.d("ApplogServiceImp", "category $category tag $tag label $label value $value ext_value $extValue ext_json $extJson ")
    }

    override fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, instantOnly: Boolean) {
        // The Boolean is packed into a Byte, 1 for true and 0 for false, before it goes into the
        // PatchProxy argument array.
        if (PatchProxy.proxy(arrayOf<Any?>(context, category, tag, label, value, extValue, (if (instantOnly) 1 else 0).toByte()), this, changeQuickRedirect, false, 10946).isSupported) {
            return
        }
        Log.d("ApplogServiceImp", "category $category tag $tag label $label value $value ext_value $extValue instant_only $instantOnly ")
    }

    override fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, instantOnly: Boolean, extJson: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, category, tag, label, value, extValue, (if (instantOnly) 1 else 0).toByte(), extJson), this, changeQuickRedirect, false, 10947).isSupported) {
            return
        }
        // This forwards the same way as the extJson overload above, and instantOnly shows up only
        // in the log.
        tag?.run {
            AppLog.onEventV3(this, extJson)
        }
        Log.d("ApplogServiceImp", "category $category tag $tag label $label value $value ext_value $extValue instant_only $instantOnly ext_json $extJson ")
    }

}
