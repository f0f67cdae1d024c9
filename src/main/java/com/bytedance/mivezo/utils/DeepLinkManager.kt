/*
 * Sets up the deep-link SDK once and routes the links it hands back into the app. init installs a
 * default NetworkClient, then registers the executor, network, app-link and host callbacks defined
 * here. DeepLinkNetwork reads that same default client, so the setDefault step must come before
 * init. When the SDK passes a link to AppLinkCallback.dealWithSchema, openSchema starts
 * KySchemaHandlerActivity with the link as its data, and HostCallback tells the SDK whether
 * privacy has been agreed with basic mode off.
 */
package com.bytedance.mivezo.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.article.common.network.NetworkClientImpl
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkException
import com.bytedance.common.utility.concurrent.TaskExecutor
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility
import com.bytedance.ug.sdk.deeplink.callback.CallBackForHost
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.deeplink.handler.KySchemaHandlerActivity
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager
import com.bytedance.ultraman.utils.DeepLinkDependImpl

object DeepLinkManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun init() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13305).isSupported) return
        // The isInited guard makes repeated init calls no-ops, so the default client and the
        // callbacks are installed only on the first call.
        if (!DeepLinkApi.isInited()) {
            NetworkClient.setDefault(NetworkClientImpl())
            DeepLinkApi.init(
                DeepLinkDependAbility.Builder()
                    .withApplication(LaunchApplication.application)
                    .withDeepLinkDepend(
                        DeepLinkDependImpl()
                    )
                    .withAutoCheck(false)
                    .withService(IExecutor::class.java, DeepLinkExecutor())
                    .withService(INetwork::class.java, DeepLinkNetwork())
                    .withCallBackForAppLink(
                        AppLinkCallback()
                    )
                    .withCallbackForHost(HostCallback)
                    .build()
            )
            DeepLinkApi.allowClearCacheWhenEnterBackground()
        }
    }

    /**
     * Hands every runnable the SDK gives it straight to TaskExecutor.submitRunnable.
     */
    class DeepLinkExecutor : IExecutor {
        override fun execute(runnable: Runnable) {
            if (PatchProxy.proxy(arrayOf(runnable), this, changeQuickRedirect, false, 13299).isSupported) return
            TaskExecutor.submitRunnable(runnable)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class DeepLinkNetwork : INetwork {
        override fun post(url: String, params: MutableMap<String, String>?, usePublicParam: Boolean): String {
            return ""
        }

        override fun post(
            url: String,
            params: Map<String, String>?,
            parts: ByteArray?,
            timeOut: Long,
            useSsl: Boolean,
            contentType: String,
            addCommonParams: Boolean
        ): String {
            // The two Boolean flags reach PatchProxy as bytes, 1 for true and 0 for false, the
            // same encoding get uses for usePublicParam.
            val result = PatchProxy.proxy(
                arrayOf(
                    url,
                    params,
                    parts,
                    timeOut,
                    (if (useSsl) 1 else 0).toByte(),
                    contentType,
                    (if (addCommonParams) 1 else 0).toByte()
                ), this, changeQuickRedirect, false, 13300
            )
            if (result.isSupported) {
                return result.result as String
            }
            // Sends parts as the body through the default client. A NetworkException is printed
            // and an empty string is returned in place of the reply, while other exceptions
            // propagate.
            return try {
                NetworkClient.getDefault().post(url, parts, useSsl, contentType, addCommonParams)
            } catch (e: NetworkException) {
                e.printStackTrace()
                ""
            }
        }

        override fun get(
            url: String,
            requestHeaders: MutableMap<String, String>,
            usePublicParam: Boolean,
            timeOut: Long
        ): String {
            val result = PatchProxy.proxy(
                arrayOf(url, requestHeaders, (if (usePublicParam) 1 else 0).toByte(), timeOut),
                this,
                changeQuickRedirect,
                false,
                13301
            )
            if (result.isSupported) {
                return result.result as String
            }
            // usePublicParam reaches the client through RequestContext.addCommonParams; unlike
            // post, nothing here catches exceptions from the request.
            val context = NetworkClient.RequestContext()
            context.addCommonParams = usePublicParam
            return NetworkClient.getDefault().get(url, requestHeaders, context)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class AppLinkCallback : CallBackForAppLink {
        override fun getHostList(): List<String> {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13303)
            if (result.isSupported) return result.result as List<String>
            return listOf("link.example")
        }

        /**
         * Returns true on every call. A null schema is dropped without opening anything, and only
         * non-null schemas reach openSchema.
         */
        override fun dealWithSchema(schema: String?): Boolean {
            val result = PatchProxy.proxy(arrayOf(schema), this, changeQuickRedirect, false, 13302)
            if (result.isSupported) return result.result as Boolean
            if (schema != null) {
                openSchema(schema)
            }
            return true
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    object HostCallback : CallBackForHost {
        override fun isConfirmedPrivacy(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13304)
            if (result.isSupported) return result.result as Boolean
            // Both conditions must hold: a missing privacy agreement or basic mode being on makes
            // this false.
            return PrivacyDialogManager.isPrivacyAgreed() && !BasicModeServiceProxy.basicModeOn()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Uri.parse does not validate its input, so any string is turned into a Uri and passed on as
     * the intent data, together with the is_zlink extra set to true.
     */
    fun openSchema(schema: String) {
        if (PatchProxy.proxy(arrayOf(schema), this, changeQuickRedirect, false, 13306).isSupported) return
        val uri: Uri = Uri.parse(schema)
        val context: Context = LaunchApplication.getContext()
        val intent = Intent(context, KySchemaHandlerActivity::class.java)
        // Android requires this flag when startActivity is called on a context that is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("is_zlink", true)
        intent.data = uri
        context.startActivity(intent)
    }
}
