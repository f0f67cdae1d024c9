/*
 * Service that returns a bridge object, or null, for a bundle with an optional url and bridge
 * name.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep
import com.bytedance.ies.bullet.service.base.a.BaseService

@Keep
interface IDiagnoseBridgeProvider : BaseService {
    fun provideDiagnoseBridge(
        url: String? = null,
        bundle: Any,
        bridgeName: String? = null
    ): Any?
}
