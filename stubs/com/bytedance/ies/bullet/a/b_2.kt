// Stand-in for the Bullet container SDK's builder: enables kits and makes bullets; making one
// registers the router that opens schemas in the host's container activity.
package com.bytedance.ies.bullet.a

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ies.bullet.base.e
import com.bytedance.ies.bullet.core.g
import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.service.base.IRouterService
import com.bytedance.ies.bullet.service.base.am
import com.bytedance.ies.bullet.service.base.router.config.RouterConfig
import java.util.concurrent.ConcurrentHashMap

class b_2 private constructor(private val hostDepend: e) : com.bytedance.ies.bullet.base.a_2 {

    private val kitClasses = mutableListOf<Class<*>>()
    private val bullets = ConcurrentHashMap<String, g.a_2>()

    /** Enables kit APIs by their interface. */
    inner class a_3 {
        fun a(kitClass: Class<*>): a_3 = apply {
            if (!kitClasses.contains(kitClass)) kitClasses.add(kitClass)
        }
    }

    fun b(): a_3 = a_3()

    override fun a(bid: String): Any = bullets.getOrPut(bid) {
        val core = hostDepend.a() ?: error("the host gave no core")
        kitClasses.forEach { clazz -> KitApis.create(clazz, hostDepend, core.application)?.let { core.addKit(it) } }
        hostDepend.g()?.activityClass?.let { activity ->
            val router = ContainerRouter(activity)
            com.bytedance.ies.bullet.service.base.d.e.a.a().a(am::class.java, router)
            com.bytedance.ies.bullet.service.base.d.e.a.a().a(IRouterService::class.java, router)
        }
        Provider(bid, core, hostDepend)
    }

    private class Provider(
        private val bid: String,
        private val core: com.bytedance.ies.bullet.core.a.a_2,
        private val hostDepend: e
    ) : g.a_2 {
        override fun a() = core
        override fun b() = hostDepend
        override fun c() = bid
    }

    /** Opens a schema in the host's container activity, with the schema as the intent's data. */
    private class ContainerRouter(private val activity: Class<out android.app.Activity>) : am, IRouterService {
        override fun open(context: Context, uri: Uri, config: RouterConfig): Boolean {
            val intent = Intent(context, activity).setData(uri)
            config.mPageExtra?.let { intent.putExtras(it) }
            config.launchFlags?.let { intent.addFlags(it) }
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

        override fun a(context: Context, uri: Uri): Boolean {
            val intent = Intent(context, activity).setData(uri)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
    }

    companion object {
        @JvmStatic
        fun a(hostDepend: e): b_2 = b_2(hostDepend)
    }
}

/** The kit APIs this stand-in runs. */
internal object KitApis {
    fun create(kitClass: Class<*>, hostDepend: e, application: Application): IKitApi<*>? = when (kitClass) {
        com.bytedance.ies.bullet.kit.web.IWebKitApi::class.java -> WebKitApiStandIn()
        com.bytedance.ies.bullet.kit.lynx.ILynxKitApi::class.java -> LynxKitApiStandIn(hostDepend, application)
        else -> null
    }
}

internal class WebKitApiStandIn : com.bytedance.ies.bullet.kit.web.IWebKitApi {
    override fun ensureKitInitialized() {}
}

/** Initializes the Lynx engine once: the host's native library setup, then its behaviors. */
internal class LynxKitApiStandIn(private val hostDepend: e, private val application: Application) :
    com.bytedance.ies.bullet.kit.lynx.ILynxKitApi {
    @Volatile
    private var initialized = false
    private var initializing = false

    override fun ensureKitInitialized() {
        if (initialized) return
        synchronized(this) {
            // The engine's own lazy setup may ask for the kit again while it is being set up.
            if (initialized || initializing) return
            initializing = true
            try {
                hostDepend.f()?.let { config ->
                    config.nativeLibraryLoader?.a(application, null)
                    com.zenlafen.tasm.LynxEnv.inst().addBehaviors(config.behaviors)
                }
                initialized = true
            } finally {
                initializing = false
            }
        }
    }
}
