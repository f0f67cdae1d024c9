/*
 * Handles bridge navigation. Closing a view finishes the Activity that the container holds, and
 * opening a schema hands the parsed URI to a router service looked up at call time. The exception
 * handler and the handler list come from the interface defaults, and both actions report success
 * as a Boolean.
 */
package com.bytedance.mivezo.crossplatform.xbridge.host

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.service.base.am
import com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
import com.bytedance.ies.xbridge.base.runtime.depend.a_2
import com.bytedance.ies.xbridge.g
import com.bytedance.ies.xbridge.model.b.c_2

class HostRouterProvider : IHostRouterDepend {
    override fun provideRouteOpenExceptionHandler(container: c_2?): a_2? {
        return super.provideRouteOpenExceptionHandler(container)
    }

    override fun provideRouteOpenHandlerList(container: c_2?): MutableList<a_2> =
        super.provideRouteOpenHandlerList(container)

    override fun closeView(container: c_2?, type: g, pageType: String?, animated: Boolean): Boolean {
        // The context is fetched from the container by the Context class key; a null container
        // gives null.
        val context = (container?.a(Context::class.java))
        // Only an Activity can be finished; any other context, or null, returns false and closes
        // nothing, and type, pageType and animated are not used.
        return if (context is Activity) {
            context.finish()
            true
        } else {
            false
        }
    }

    override fun openSchema(
        container: c_2?,
        schema: String,
        extraParams: Map<String, Any?>,
        platformType: g,
        context: Context?
    ): Boolean {
        // With no context passed in, nothing opens and false is returned; the container's own
        // context is not tried instead.
        if (context != null) {
            // Open the schema through the registered bullet router service, if any
            val service = com.bytedance.ies.bullet.service.base.d.e.a.a().a(am::class.java)
            // The string is turned into a Uri with Uri.parse and handed to the service. If the
            // lookup returns null the result is false, and extraParams and platformType are not
            // passed on.
            return service?.a(context, Uri.parse(schema)) ?: false
        }
        return false
    }

}
