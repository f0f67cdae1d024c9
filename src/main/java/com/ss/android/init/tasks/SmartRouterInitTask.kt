/*
 * Starts the router as a startup task. initRouter passes the application to h.a, then the scheme
 * from MPConfig together with four extra scheme strings, and then a SmartRouterCallback. That
 * callback lists plugins from SmartRouterPluginService and loads any plugin handed back to it.
 * run() wraps the setup in an optional hook, which skips it when hook() returns true.
 */
package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.d_2
import com.bytedance.router.b.a_2
import com.bytedance.router.b.b_2
import com.bytedance.router.h
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.ultraman.smartrouter.SmartRouterPlugin
import com.bytedance.ultraman.smartrouter.SmartRouterPluginService
import com.bytedance.ultraman.utils.MPConfig
import com.bytedance.mivezo.utils.ServiceUtils

class SmartRouterInitTask : com.bytedance.lego.init.c.b_2() {
    class SmartRouterCallback : b_2 {

        /**
         * Copies each plugin that initPlugins returns into an a_2, using packageName for both of
         * the first two arguments. The list is empty if the service is missing.
         */
        override fun a(): MutableList<a_2> {
            val plugins = mutableListOf<a_2>()
            (d_2.a(SmartRouterPluginService::class.java) as? SmartRouterPluginService)?.run {
                initPlugins().forEach {
                    plugins.add(a_2(it.packageName, it.packageName, it.version))
                }
            }
            return plugins
        }

        /**
         * A null plugin is ignored. Otherwise its three values are rebuilt into a
         * SmartRouterPlugin, which the service loads if the service is present.
         */
        override fun a(plugin: a_2?, extra: String?) {
            if (plugin != null) {
                (d_2.a(SmartRouterPluginService::class.java) as? SmartRouterPluginService)?.loadPlugin(
                    SmartRouterPlugin(plugin.a(), plugin.b(), plugin.c())
                )
            }

        }
    }

    private fun initRouter() {
        h.a(MivezoApplication.application)
        h.a(MPConfig.routerScheme).a("sslocal", "http", "https", "bullet")
        h.a(SmartRouterCallback())
    }

    override fun run() {
        LogUtils.debug("taskInit", "SmartRouterInitTask", "start init")
        val hook = ServiceUtils.getService(SmartRouterInitTaskHook::class.java) as? SmartRouterInitTaskHook?
        hook?.before()
        // A missing hook leaves hook() != true, so initRouter runs.
        if (hook?.hook() != true) {
            initRouter()
        }
        hook?.after()
        hook?.let {
            ModuleHookUploader.addHookName(SmartRouterInitTask::class.java.name)
        }
        LogUtils.debug("taskInit", "SmartRouterInitTask", "end init")
    }
}
