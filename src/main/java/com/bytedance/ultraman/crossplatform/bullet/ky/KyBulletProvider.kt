/*
 * Builds, once per instance in its init block, a set of configuration objects for a "bullet_ky"
 * setup, and hands them out through eight overridden accessors that just return the matching
 * nullable fields. The init block fills each field in turn: core, diagnostics, reporting, kit,
 * container, Gecko-backed resource loading, schema, and a Lynx provider with a Helium canvas.
 * Several methods and callbacks first call PatchProxy with their own number. When that result
 * reports isSupported, its value replaces the rest of the body. All eight fields start as null and
 * are assigned during construction.
 */
package com.bytedance.ultraman.crossplatform.bullet.ky

import android.app.Application
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.aj
import com.bytedance.ies.bullet.service.base.aw
import com.bytedance.ies.bullet.service.base.diagnose.BasicInfo
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.diagnose.RunTimeInfo
import com.bytedance.ies.bullet.service.base.diagnose.RuntimeInfoProvider
import com.bytedance.ies.bullet.service.base.diagnose.ToStringLogConverter
import com.bytedance.ies.bullet.service.base.resourceloader.config.GeckoConfig
import com.bytedance.ies.bullet.service.base.w
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.crossplatform.bullet.container.ErrorPageView
import com.bytedance.mivezo.crossplatform.bullet.container.KyBulletContainerActivity
import com.bytedance.mivezo.crossplatform.bullet.container.LoadingView
import com.bytedance.ultraman.crossplatform.gecko.offline.OfflineWebInterceptor
import com.bytedance.ultraman.utils.gecko.KyGeckoHelper
import com.bytedance.mivezo.utils.isDebug
import com.bytedance.mivezo.crossplatform.bullet.ky.DiagnoseLogger
import com.bytedance.mivezo.crossplatform.bullet.ky.NgLynxKitAdapter
import com.zenlafen.tasm.INativeLibraryLoader
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.canvas.LynxHelium
import com.zenlafen.tasm.behavior.ui.canvas.LynxHeliumCanvas
import org.json.JSONObject

class KyBulletProvider : com.bytedance.ies.bullet.a.c_2() {
    companion object{
        /**
         * Every PatchProxy.proxy call in this class and its anonymous objects passes this field.
         * It starts as null, and nothing shown here assigns it.
         */
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect?=null
    }
    private var bulletCore: com.bytedance.ies.bullet.core.a.a_2?= null
    private var kitConfig: aw ?=null
    private var containerConfig: w ?=null
    private var diagnoseConfig: DiagnoseConfig ?=null
    private var resourceLoaderConfig: com.bytedance.ies.bullet.service.base.resourceloader.config.i ?= null
    private var reportService: aj ?= null
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is set
     * before init runs. Both init and isDebugEnabled read it.
     */
    private val mivezoAppInfo = AppInfo.getInstatnce()
    private var lynxProvider: com.bytedance.ies.bullet.service.base.e.b_2 ?=null
    private var schema: com.bytedance.ies.bullet.service.schema.f?= null

    override fun a(): com.bytedance.ies.bullet.core.a.a_2? = bulletCore

    override fun b(): com.bytedance.ies.bullet.service.schema.f? = schema

    override fun c(): com.bytedance.ies.bullet.service.base.resourceloader.config.i? = resourceLoaderConfig

    override fun d(): aj? = reportService

    override fun e(): aw? = kitConfig

    override fun f(): com.bytedance.ies.bullet.service.base.e.b_2? = lynxProvider

    override fun g(): w? = containerConfig

    override fun i(): DiagnoseConfig? = diagnoseConfig

    /**
     * Returns mivezoAppInfo's debug flag unless PatchProxy id 3739 is supported. In that case its
     * result is cast to Boolean and returned instead.
     */
    private fun isDebugEnabled(): Boolean {
        val args = arrayOf<Any?>()
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3739)
        if(result.isSupported){
            return result.result as Boolean
        }
        return mivezoAppInfo.isDebug()
    }

    init {
        // The core here and lynxProvider below are both built from LaunchApplication.sApplication,
        // so they share one Application reference.
        bulletCore = com.bytedance.ies.bullet.core.a.a_2(LaunchApplication.sApplication).also { core ->
            core.a(
                com.bytedance.ies.bullet.core.a.b_2().also { coreConfig ->
                    coreConfig.a(mivezoAppInfo.isDebug())
                    // The same "bullet_ky" string is also passed to the kit builder and used as
                    // the log tag in reportService.
                    coreConfig.a("bullet_ky")
                }
            )
        }
        // Uses the same mivezoAppInfo.isDebug() flag as the core config, so diagnostics and the
        // core agree on debug mode.
        diagnoseConfig = DiagnoseConfig(
            isDebugEnabled(),
            BasicInfo(),
            object : RuntimeInfoProvider {
                // When the proxy does not handle the call, each call returns a newly constructed
                // RunTimeInfo.
                override fun getRunTimeInfo(): RunTimeInfo {
                    val args = arrayOf<Any?>()
                    val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3727)
                    if(result.isSupported){
                        return result.result as RunTimeInfo
                    }
                    return RunTimeInfo()
                }
            },
            ToStringLogConverter(),
            DiagnoseLogger(),
            DiagnoseLogger(),
            true
        )
        // Each report is forwarded with its tag and extra, then logged. The params argument is not
        // used by either step.
        reportService = object : aj {
            override fun a(tag: String?, code: Int, params: JSONObject?, extra: JSONObject?) {
                val args = arrayOf<Any?>(tag,code,params,extra)
                // A supported proxy result skips both the forwarding and the logging.
                if(PatchProxy.proxy(args, this, changeQuickRedirect,false, 3730).isSupported){
                    return
                }
                com.bytedance.apm.b_2.a(tag, null, null, extra)
                // The stack trace of a fresh Throwable records the caller of each report. This
                // runs on every report, whatever the debug flag.
                Log.d("bullet_ky", "[$tag: $extra], ${Log.getStackTraceString(Throwable())}")
            }
        }
        kitConfig =
            aw.a_2().also { builder -> builder.a("bullet_ky") }.a()
        // Registers KyBulletContainerActivity, and the lambdas build ErrorPageView and LoadingView
        // from the argument they receive. Both layout params fill the parent in width and height.
        containerConfig = com.bytedance.ies.bullet.service.a.a_2.a_3()
            .also { builder -> builder.a(KyBulletContainerActivity::class.java) }
            .b { ErrorPageView(it) }
            .a { LoadingView(it) }
            .a(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .b(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .f()
        // Pairs KyGeckoHelper.accessKey with the "offlineX" name. setUpdateWhenInit(true) requests
        // an update when the config is initialized.
        val geckoConfig = GeckoConfig(
            KyGeckoHelper.accessKey, "offlineX", com.bytedance.ies.bullet.xresourceloader.geckox.b_2()
        )
        geckoConfig.setUpdateWhenInit(true)
        // Reuses geckoConfig and KyGeckoHelper's version name and device id. It adds
        // OfflineWebInterceptor's prefix list and the app id.
        resourceLoaderConfig = com.bytedance.ies.bullet.service.base.resourceloader.config.i(
            "resources.example", "CN",
            OfflineWebInterceptor.Companion.getPrefixList(), mivezoAppInfo.getAid(), KyGeckoHelper.versionName,
            KyGeckoHelper.deviceId, geckoConfig, null,
            com.bytedance.ies.bullet.x_resloader_dep_downloader.a_2()
        ).apply {
            a(true)
            a(300000)
            b(true)
        }
        // The builder receives the "snssdk6602" value and a one-element path list before a()
        // produces the schema.
        schema = com.bytedance.ies.bullet.service.schema.f.a_2().also { schemaBuilder ->
            schemaBuilder.a("snssdk6602")
            schemaBuilder.a(listOf("resource/tc21_lynx/tc2021"))
        }.a()
        lynxProvider = com.bytedance.kit.nglynx.c.c_2.a_2(LaunchApplication.sApplication).also {
            it.a(NgLynxKitAdapter())
            it.a(object : com.bytedance.kit.nglynx.c.a_2() {
                // Runs only when PatchProxy id 3728 is not supported. It configures LynxHelium and
                // then hands it to LynxEnv.
                override fun a(context: Application, loader: INativeLibraryLoader?) {
                    val args = arrayOf<Any?>(context,loader)
                    if(PatchProxy.proxy(args, this, changeQuickRedirect,false, 3728).isSupported){
                        return
                    }
                    // The fallback URLs and the external-effect setting are applied before init,
                    // so they are already in place when LynxHelium initializes.
                    with(LynxHelium.getInstance()) {
                        setSmashUrlFallback("https://cdn.example/obj/developer/misc/", true)
                        setEffectLibraryUrlFallback("https://effects.example/obj/lynx/helium/effect/", true)
                        useExternalEffectLibrary(null, false)
                        init(
                            context, loader,
                            object : LynxHelium.ErrorHandler {
                                // Canvas errors are ignored.
                                override fun onReceivedError(error: LynxError?) {
                                }
                            },
                            null
                        )
                    }
                    // This is registered only after init, so LynxEnv receives a LynxHelium
                    // instance that has already been initialized.
                    LynxEnv.inst().setCanvasProvider(LynxHelium.getInstance())
                }
            })
            // Maps the "canvas" behavior to a LynxHeliumCanvas for the given context, unless
            // PatchProxy id 3729 supplies the UI.
            it.a(listOf(object : Behavior("canvas") {
                override fun createUI(context: LynxContext?): LynxUI<*>? {
                    val args = arrayOf<Any?>(context)
                    val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3729)
                    if(result.isSupported){
                        return result.result as LynxUI<*>?
                    }
                    return LynxHeliumCanvas(context)
                }
            }))
            // Both switches follow isDebugEnabled, and each call consults the proxy again. The
            // third switch is fixed to true.
            it.a(isDebugEnabled())
            it.b(isDebugEnabled())
            it.c(true)
        }.l()

    }

}
