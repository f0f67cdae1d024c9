/*
 * Bridge method that lets a page pick images from the album. invoke takes the Context from the
 * registry, requires it to be an Activity, and starts ChooseMediaHandler. The answer comes later
 * through the handler's callbacks, not from invoke itself. Picked files become a JSON array of uri
 * strings under data.resources with code 1, and the handler's errors are passed on with their own
 * code and message.
 */
package com.bytedance.mivezo.crossplatform.xbridge.bridges2

import android.app.Activity
import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaHandler
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaParams
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaResult
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * "openGallery": lets the user pick pictures from the gallery and answers their uris.
 */
class OpenGalleryMethod(private val providerFactory: ServiceRegistry) : XBridgeProvider {
    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PROTECT
    override val name: String
        get() = "openGallery"
    override val isEnabled: Boolean
        get() = true

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        // as? gives null for a Context that is not an Activity, so such a context fails the same
        // way as a missing one.
        val activity = providerFactory.get(Context::class.java) as? Activity
        if (activity == null) {
            callback.onError(0, "no activity")
            return
        }
        // The activity is held only weakly, so a pick that is still pending does not keep it
        // alive.
        val handler = object : ChooseMediaHandler(WeakReference(activity)) {
            override fun onFilesSelected(results: ChooseMediaResult) {
                val uris = JSONArray()
                // Files without a uri are left out, and a null files list gives an empty array
                // with code 1.
                results.files?.forEach { file -> file.uri?.let { uris.put(it.toString()) } }
                callback.onResult(JSONObject().put("code", 1).put("data", JSONObject().put("resources", uris)))
            }

            override fun onError(code: Int, msg: String) {
                callback.onError(code, msg)
            }
        }
        handler.pickMedia(ChooseMediaParams(listOf("image"), "album"))
    }

    override fun onDestroy() {
    }
}
