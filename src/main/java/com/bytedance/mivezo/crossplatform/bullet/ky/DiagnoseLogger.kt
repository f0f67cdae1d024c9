package com.bytedance.mivezo.crossplatform.bullet.ky

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.service.base.a.o
import com.bytedance.ies.bullet.service.base.diagnose.d_2

class DiagnoseLogger : d_2 {
    override fun a(msg: String, logLevel: o) {
        // D, E and W go to the matching Logger level and every other level goes to info, all under
        // one tag.
        when (logLevel) {
            o.D -> {
                Logger.d("BulletDiagnoseLogger",msg)
            }
            o.E -> {
                Logger.e("BulletDiagnoseLogger",msg)
            }
            o.W -> {
                Logger.w("BulletDiagnoseLogger",msg)
            }
            else -> {
                Logger.i("BulletDiagnoseLogger",msg)
            }
        }
    }

    companion object
}
