/*
 * Sets up Frankie with FrankieConfigImpl and requests a remote patch, wrapped by the optional
 * FrankieInitTaskHook's before and after calls. It then looks up IBdtrackerService. If a device id
 * is already present, it requests the patch again at once. Otherwise it registers
 * FrankieDataListener, so the request repeats on the next id update. Last, FrankieService is
 * passed to d_2.a under IFrankieService.
 */
package com.ss.android.init.tasks

import android.text.TextUtils
import com.bytedance.frankie.Frankie
import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.frankie.IFrankieService
import com.bytedance.ultraman.hotfix.FrankieConfigImpl
import com.bytedance.ultraman.hotfix.FrankieService
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.mivezo.utils.ServiceUtils

class FrankieInitTask : b_2() {

    /**
     * Any id change triggers one patch load, and then the listener unregisters itself, so it
     * fires at most once.
     */
    class FrankieDataListener(private val bdtrackerService: IBdtrackerService?) : DataListener {
        override fun onDidIidUpdate(did: String?, iid: String?) {
            Frankie.getInstance().loadRemotePatch()
            bdtrackerService?.unregisterDataListener(this)
        }
    }

    override fun run() {
        // The hook is looked up before Frankie is set up, so before() runs ahead of init and
        // after() runs once the first patch request has been made.
        val hook = ServiceUtils.getService(FrankieInitTaskHook::class.java)
        hook?.before()

        //初始化frankie
        Frankie.getInstance().init(FrankieConfigImpl())
        Frankie.getInstance().loadRemotePatch()

        hook?.after()
        if (hook != null) {
            ModuleHookUploader.addHookName(FrankieInitTaskHook::class.java.name)
        }

        val bdtrackerService = com.bytedance.news.common.service.manager.a.a_2.a(IBdtrackerService::class.java)
        // If the service is missing, the safe call gives null and TextUtils.isEmpty treats null as
        // empty. The else-if then skips too, so there is neither a second request nor a listener.
        if (!TextUtils.isEmpty(bdtrackerService?.getDeviceId())) {
            Frankie.getInstance().loadRemotePatch()
        } else if (bdtrackerService != null) {
            bdtrackerService.registerDataListener(FrankieDataListener(bdtrackerService))
        }
        d_2.a(IFrankieService::class.java, FrankieService())
    }
}
