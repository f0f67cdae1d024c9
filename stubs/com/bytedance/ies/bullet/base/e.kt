// Stand-in for the Bullet container SDK: the settings a host hands to the SDK.
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.service.base.aj
import com.bytedance.ies.bullet.service.base.aw
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.w

interface e {
    /** The core. */
    fun a(): com.bytedance.ies.bullet.core.a.a_2?
    /** The schema settings. */
    fun b(): com.bytedance.ies.bullet.service.schema.f?
    /** The resource loader settings. */
    fun c(): com.bytedance.ies.bullet.service.base.resourceloader.config.i?
    /** The monitor reporter. */
    fun d(): aj?
    /** The kit settings. */
    fun e(): aw?
    /** The Lynx kit settings. */
    fun f(): com.bytedance.ies.bullet.service.base.e.b_2?
    /** The container settings. */
    fun g(): w?
    /** The diagnose settings. */
    fun i(): DiagnoseConfig?
}

/** Makes bullets by id. */
interface a_2 {
    fun a(bid: String): Any
}
