/*
 * Interceptor for app routes. a(routeIntent) decides from UrlConfig whether to claim a route.
 * a(context, routeIntent) handles it, either by the nglynx check on its url or by opening it
 * through a service looked up at call time. It holds no state, and every decision reads the route
 * intent and global configuration afresh.
 */
package com.bytedance.ultraman.crossplatform.bullet.ky

import android.content.Context
import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.am
import com.bytedance.router.a.a_2
import com.bytedance.router.b_2
import com.bytedance.ultraman.basemodel.UrlConfig
import com.bytedance.mivezo.i_development.DebugSettingsProvider

class KyRouteInterceptor : a_2 {
    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect?=null
    }
    /**
     * Passes the intent's url, the same value tryOpenWithBullet reads, to the nglynx check and
     * returns its answer unchanged.
     */
    private fun isNglynxUrl(routeIntent: b_2): Boolean {
        val args = arrayOf<Any?>(routeIntent)
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3725)
        if(result.isSupported){
            return result.result as Boolean
        }
        return com.bytedance.kit.nglynx.b.b_2.a.a(routeIntent.a())
    }

    private fun tryOpenWithBullet(context: Context?, routeIntent: b_2): Boolean {
        val args = arrayOf<Any?>(context,routeIntent)
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3723)
        if(result.isSupported){
            return result.result as Boolean
        }
        val url = routeIntent.a()
        // Stays false when context is null or no am service is found, so either case returns
        // false.
        var may = false
        if (context != null) {
            val debugSettings = DebugSettingsProvider.getDebugSettings()
            // The url first goes through the debug settings' getLanedUriString, and the string it
            // returns is what gets parsed and opened.
            val uri = Uri.parse(debugSettings.getLanedUriString(url))
            // The service is looked up on every call, not cached, and its answer becomes the
            // result.
            val bulletService: am? = com.bytedance.ies.bullet.service.base.d.e.a.a().a(am::class.java)
            if (bulletService != null) {
                may = bulletService.a(context, uri)
            }
        }
        return may
    }

    /**
     * Claims the route when the value read as rawUrl is in UrlConfig.getWebViewTypes() or the scheme is
     * in UrlConfig.getHttpSchemes(); either match is enough.
     */
    override fun a(routeIntent: b_2): Boolean {
        val args = arrayOf<Any?>(routeIntent)
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3726)
        if(result.isSupported){
            return result.result as Boolean
        }
        val scheme = routeIntent.c()
        val rawUrl = routeIntent.d()
        return rawUrl in UrlConfig.getWebViewTypes() || scheme in UrlConfig.getHttpSchemes()
    }

    override fun a(context: Context?, routeIntent: b_2): Boolean {
        val args = arrayOf<Any?>(context,routeIntent)
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3724)
        if(result.isSupported){
            return result.result as Boolean
        }
        // When isNglynxUrl is true, tryOpenWithBullet is not called and true is returned.
        // Otherwise the result is whatever the open attempt gives, for example false for a null
        // context.
        return isNglynxUrl(routeIntent) || tryOpenWithBullet(context, routeIntent)
    }

}
