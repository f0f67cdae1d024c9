/*
 * Base for kits that derives the bid, a logger path and a service context from the app info, each
 * falling back to a default when that info is null.
 */
package com.bytedance.ies.bullet.core.kit

import android.content.Context
import com.bytedance.ies.bullet.service.base.LoggerService
import com.bytedance.ies.bullet.service.base.api.ClassBoundAdapter
import com.bytedance.ies.bullet.service.base.api.DefaultServiceContext
import com.bytedance.ies.bullet.service.base.api.PathValue
import com.bytedance.ies.bullet.service.base.api.ServiceContextAware

abstract class AbstractKit<U : BulletKit> :
    KitApi<U>, ServiceContextAware {

    /**
     * Reads the app info on every call, so it reflects later changes.
     */
    override fun getBid(): String {
        return getAppInfo()?.bid ?: "default_bid"
    }

    /**
     * Caches the first resolved bid, so later app info changes are not seen here.
     */
    val innerBid: String by lazy { getAppInfo()?.bid ?: "default_bid" }

    /**
     * Logger service wrapped under the fixed path "KitApi", created once on first use.
     */
    override val loggerWrapper: PathValue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PathValue(getService(LoggerService::class.java), "KitApi")
    }

    override val serviceContext: ClassBoundAdapter
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DefaultServiceContext(getAppInfo()?.context as Context?, getAppInfo()?.debugInfo?.isDebug ?: false) }
}
