// Stand-in for the bridge SDK's host dependencies: what the host app supplies to the bridge
// methods (app info, user, routing, opening, UI, framework, logging, network), and the registry
// that holds the host's set.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.adapter.SessionIdSource
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
import org.json.JSONObject

interface IHostContextDepend {
    fun getAppName(): String
    fun getAppId(): Int
    fun getDeviceId(): String
    fun getUpdateVersion(): String
    fun getPackageName(): String
    fun getChannel(): String
    fun isPPEEnable(): Boolean
    fun isBoeEnable(): Boolean
    fun getPPEChannel(): String
    fun getBoeChannel(): String
    fun getCurrentTelcomCarrier(): String
    fun getSkinName(): String
    fun getSkinType(): String
    fun getLanguage(): String
    fun getApplication(): Application
    fun getApplicationContext(): Context = getApplication()
    fun getVersionName(): String
    fun getVersionCode(): Long
    fun getSettings(settingKeys: List<com.bytedance.ies.xbridge.base.runtime.a.a_2>): List<com.bytedance.ies.xbridge.base.runtime.a.b_2>
    fun isTeenMode(): Boolean
    fun isDebuggable(): Boolean
}

interface IHostUserDepend {
    interface UserModelExt
    interface ILoginStatusCallback {
        fun onSuccess() {}
        fun onFail() {}
    }
    interface ILogoutStatusCallback {
        fun onSuccess() {}
        fun onFail() {}
    }

    fun getAvatarURL(): String
    fun getBoundPhone(): String
    fun getNickname(): String
    fun getSecUid(): String
    fun getUniqueID(): String
    fun getUserId(): String
    fun getUserModelExt(): UserModelExt
    fun hasLogin(): Boolean
    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, map: Map<String, String>?)
    fun logout(activity: Activity, logoutStatusCallback: ILogoutStatusCallback, map: Map<String, String>?)
}

/** Opens a schema in a way of the host's own. */
interface a_2 {
    fun a(schema: String, context: Context?): Boolean
}

interface IHostRouterDepend {
    fun provideRouteOpenExceptionHandler(container: XBridgeContextProviderFactory?): a_2? = null
    fun provideRouteOpenHandlerList(container: XBridgeContextProviderFactory?): MutableList<a_2> = mutableListOf()
    fun closeView(container: XBridgeContextProviderFactory?, type: BridgePlatform, pageType: String?, animated: Boolean): Boolean
    fun openSchema(
        container: XBridgeContextProviderFactory?,
        schema: String,
        extraParams: Map<String, Any?>,
        platformType: BridgePlatform,
        context: Context?
    ): Boolean
}

interface IHostOpenDepend {
    /** The answer of geckos info. */
    interface b_2 {
        fun a(info: Map<String, Any?>) {}
    }
    /** The answer of a scan. */
    interface c_2 {
        fun a(result: String) {}
        fun a(code: Int, msg: String) {}
    }
    /** The answer of a gecko update. */
    interface d_2 {
        fun a(success: Boolean) {}
    }

    fun scanCode(container: XBridgeContextProviderFactory?, silent: Boolean, scanResultCallback: c_2)
    fun updateGecko(accessKey: String, channel: String, updateGeckoCallback: d_2, sync: Boolean): Unit? = null
    fun getGeckoInfo(accessKey: String, channel: String, getGeckoInfoCallback: b_2): Unit? = null
}

class ToastBuilder(val message: String?, val duration: Int = 0)
class DialogBuilder(val title: String?, val message: String?)
class ActionSheetBuilder(val title: String?, val actions: List<String>)
interface ShowActionSheetListener {
    fun onSelect(index: Int) {}
    fun onCancel() {}
}

interface IHostStyleUIDepend {
    fun showToast(toastBuilder: ToastBuilder): Boolean? = null
    fun showLoading(loadingParams: XBridgeContextProviderFactory?): Boolean? = null
    fun hideLoading(loadingParams: XBridgeContextProviderFactory?): Boolean? = null
    fun showDialog(dialogBuilder: DialogBuilder): Boolean? = null
    fun showActionSheet(actionSheetBuilder: ActionSheetBuilder, showActionSheetListener: ShowActionSheetListener): Boolean? = null
}

interface IHostFrameworkDepend {
    fun addObserverEvent(container: XBridgeContextProviderFactory?, actionType: String, eventName: List<String>, params: List<JSONObject>) {}

    /** The container's id: its page session id by default. */
    fun getContainerID(container: XBridgeContextProviderFactory?): String =
        container?.get(SessionIdSource::class.java)?.sessionId() ?: ""
}

interface IReportADLogResultCallback {
    fun onSuccess() {}
    fun onFailure(code: Int, msg: String) {}
}

interface IHostLogDepend {
    fun handleReportADLog(
        container: XBridgeContextProviderFactory?, name: String, params: com.bytedance.ies.xbridge.base.runtime.a.f,
        callback: IReportADLogResultCallback, type: BridgePlatform
    )
    fun reportJSBError(container: XBridgeContextProviderFactory?, params: Map<String, Any?>): Unit? = null
    fun reportJSBFetchError(container: XBridgeContextProviderFactory?, params: Map<String, Any?>): Unit? = null
    fun onEventV3Map(eventName: String, params: Map<String?, String?>?)
    fun putCommonParams(params: Map<String?, String?>, isTTNet: Boolean)
}

/** Makes API clients for a base url. */
interface XIRetrofit {
    fun <T : Any> create(service: Class<T>): T
}

interface IHostNetworkDepend {
    fun getAPIParams(): Map<String, Any>
    fun createRetrofit(baseUrl: String, useBDTnet: Boolean): XIRetrofit
}

/** The host's dependencies. */
class DependRegistry private constructor(builder: Builder) {
    val contextDepend = builder.contextDepend
    val userDepend = builder.userDepend
    val routerDepend = builder.routerDepend
    private val open = builder.openDepend
    val styleUIDepend = builder.styleUIDepend
    val frameworkDepend = builder.frameworkDepend
    private val log = builder.logDepend
    val networkDepend = builder.networkDepend

    fun openDepend(): IHostOpenDepend? = open
    fun logDepend(): IHostLogDepend? = log

    class Builder {
        internal var contextDepend: IHostContextDepend? = null
        internal var userDepend: IHostUserDepend? = null
        internal var routerDepend: IHostRouterDepend? = null
        internal var openDepend: IHostOpenDepend? = null
        internal var styleUIDepend: IHostStyleUIDepend? = null
        internal var frameworkDepend: IHostFrameworkDepend? = null
        internal var logDepend: IHostLogDepend? = null
        internal var networkDepend: IHostNetworkDepend? = null

        fun a(depend: IHostContextDepend) = apply { contextDepend = depend }
        fun a(depend: IHostUserDepend) = apply { userDepend = depend }
        fun a(depend: IHostRouterDepend) = apply { routerDepend = depend }
        fun a(depend: IHostOpenDepend) = apply { openDepend = depend }
        fun a(depend: IHostStyleUIDepend) = apply { styleUIDepend = depend }
        fun a(depend: IHostFrameworkDepend) = apply { frameworkDepend = depend }
        fun a(depend: IHostLogDepend) = apply { logDepend = depend }
        fun a(depend: IHostNetworkDepend) = apply { networkDepend = depend }

        /** Builds the set and installs it as the host's. */
        fun m(): DependRegistry = DependRegistry(this).also {
            current = it
            HostFrameworkDependHolder.getInstance()?.hostFrameworkDepend = it.frameworkDepend
        }
    }

    companion object {
        @Volatile
        internal var current: DependRegistry? = null

        /** The host's set, or null before one is installed. */
        @JvmStatic
        fun get(): DependRegistry? = current
    }
}

/** The host's dependencies under their short name: a.a() is the installed set, a.b() a builder. */
class b_2 {
    object a {
        @JvmStatic
        fun a(): DependRegistry? = DependRegistry.get()

        @JvmStatic
        fun b(): DependRegistry.Builder = DependRegistry.Builder()
    }
}

class HostFrameworkDependHolder {
    var hostFrameworkDepend: IHostFrameworkDepend? = null

    companion object {
        private val instance = HostFrameworkDependHolder()

        @JvmStatic
        fun getInstance(): HostFrameworkDependHolder? = instance
    }
}
