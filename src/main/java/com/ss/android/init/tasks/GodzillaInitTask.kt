/*
 * Creates an a_3 builder around the application and adds two objects from the godzilla.a package,
 * two from sysopt and three from crash. It then builds it and passes the result to a_2.a, whose
 * return is called with d_2.REGISTER_EXCEPTION. An optional GodzillaInitTaskHook sees the builder
 * first, and if its hook() returns true, this default path is skipped. after() runs in both cases.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.platform.godzilla.a_2
import com.bytedance.platform.godzilla.a_2.a_3
import com.bytedance.platform.godzilla.c.d_2
import com.bytedance.platform.godzilla.crash.f
import com.bytedance.platform.godzilla.crash.g
import com.bytedance.platform.godzilla.sysopt.h
import com.bytedance.platform.godzilla.sysopt.i
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.utils.ServiceUtils

class GodzillaInitTask : b_2() {
    override fun run() {
        LogUtils.debug("taskInit","begin godzilla_init")
        val hook = ServiceUtils.getService(GodzillaInitTaskHook::class.java)
        val builder = a_3(LaunchApplication.sApplication)
        hook?.before(builder)
        // The defaults run when there is no hook or hook() returns false. When it returns true,
        // nothing is added here and builder.a() is never called, so the hook takes over
        // completely.
        if (hook == null || !hook.hook()) {
            registerPrimaryMonitors(builder)
            registerSysoptHooks(builder)
            registerCrashHandlers(builder)
            //初始化
            a_2.a(builder.a()).a(d_2.REGISTER_EXCEPTION)
        }
        hook?.after()
        LogUtils.debug("taskInit","end godzilla_init")
    }

    private fun registerPrimaryMonitors(builder: a_3) {
        builder.a(com.bytedance.platform.godzilla.a.b_2())
        builder.a(com.bytedance.platform.godzilla.a.a_2())
    }

    private fun registerSysoptHooks(builder: a_3) {
        builder.a(h())
        builder.a(i())
    }

    private fun registerCrashHandlers(builder: a_3) {
        builder.a(com.bytedance.platform.godzilla.crash.b_2())
        builder.a(g())
        builder.a(f())
    }
}
