// Stand-in for the Bullet container SDK: host settings with nothing set.
package com.bytedance.ies.bullet.a

import com.bytedance.ies.bullet.base.e
import com.bytedance.ies.bullet.service.base.aj
import com.bytedance.ies.bullet.service.base.aw
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.w

abstract class c_2 : e {
    override fun a(): com.bytedance.ies.bullet.core.a.a_2? = null
    override fun b(): com.bytedance.ies.bullet.service.schema.f? = null
    override fun c(): com.bytedance.ies.bullet.service.base.resourceloader.config.i? = null
    override fun d(): aj? = null
    override fun e(): aw? = null
    override fun f(): com.bytedance.ies.bullet.service.base.e.b_2? = null
    override fun g(): w? = null
    override fun i(): DiagnoseConfig? = null
}
