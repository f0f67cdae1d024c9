/*
 * Implements IPushService. updateSettings hands its context and settings to PatchProxy.proxy and
 * then returns without further work.
 */
package com.bytedance.mivezo.push

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

class PushService() : IPushService {

    override fun updateSettings(context: Context, settings: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, settings), this, changeQuickRedirect, false, 10183).isSupported) {
            return
        }
    }

    companion object {

        /**
         * Passed to the PatchProxy call in updateSettings.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
