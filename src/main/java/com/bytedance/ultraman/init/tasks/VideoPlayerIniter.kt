/*
 * Runs two calls in order: d_2.d().a with the app context and a config from
 * SimKitConfigHolder.createSimKitConfig(), then l.b().b(). Debug logs come before and after, and a
 * supported PatchProxy result skips everything.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.log.LogUtils
import com.ss.android.ugc.aweme.simkit.d_2
import com.ss.android.ugc.aweme.video.preload.l

class VideoPlayerIniter : b_2() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect, false, 5601
            ).isSupported
        ) {
            return
        }

        LogUtils.debug("player", "VideoPlayerInitTask start")

        d_2.d().a(MivezoApplication.getAppContext(), SimKitConfigHolder.createSimKitConfig())
        // Runs only after the d_2 call above has returned, and only on the path where PatchProxy
        // did not take over.
        l.b().b()

        LogUtils.debug("player", "VideoPlayerInitTask end")
    }
}
