/*
 * Implements IPushConfig with a shared click handler and a fixed host string. A push click opens
 * the body's openUrl through SchemaLauncher, tagged with the source "push".
 */
package com.bytedance.mivezo.push

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.push.PushBody
import com.bytedance.push.interfaces.OnPushClickListener
import com.bytedance.ultraman.deeplink.handler.SchemaLauncher
import org.json.JSONObject

class PushConfigService : IPushConfig {

    /**
     * A singleton object, so getOnPushClickListener returns the same instance on every call.
     */
    object ClickHandler : OnPushClickListener {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onClick(context: Context, pushSdkType: Int, body: PushBody?): JSONObject? {
            val result = PatchProxy.proxy(arrayOf<Any?>(context, pushSdkType, body), this, changeQuickRedirect, false, 10132)
            if (result.isSupported) {
                return result.result as JSONObject?
            }
            // A null body passes a null URL. The handler returns null unless PatchProxy supplies a
            // result.
            SchemaLauncher.launch(context, body?.openUrl, "push")
            return null
        }
    }

    override fun getOnPushClickListener() : OnPushClickListener {
        return ClickHandler
    }

    override fun getHost() : String {
        return "https://backend.example"
    }

}
