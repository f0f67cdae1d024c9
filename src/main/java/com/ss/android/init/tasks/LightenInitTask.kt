/*
 * Sets up image loading at startup. run builds a LightenConfig through a builder chain, passes the
 * built config to r.a, then calls Fresco.a(false). The nested monitor object gets each reported
 * image event as JSON, logs it only for home page scene tags, and forwards every event under
 * image_monitor_v2.
 */
package com.ss.android.init.tasks

import android.graphics.Bitmap
import com.bytedance.lego.init.c.b_2
import com.bytedance.lighten.core.LightenConfig
import com.bytedance.lighten.core.c.o
import com.bytedance.lighten.core.r
import com.bytedance.ultraman.image_sync.ImageRequestListener
import com.bytedance.ultraman.image_sync.ImageSyncBridge
import com.bytedance.ultraman.image_sync.ImageSyncCallbacks
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.uikits.image.HomePageKeys
import com.bytedance.ultraman.utils.getAppContext
import org.json.JSONObject

class LightenInitTask : b_2() {
    override fun run() {
        // Holds only the shared ImageSyncCallbacks instance, handed to the builder below.
        val callbacks = mutableListOf<com.bytedance.lighten.core.a_2>()
        callbacks.add(ImageSyncCallbacks.instance)

        // One value is 2 or 5 depending on b(); the size is 300 * 1024 * 1024 = 314,572,800,
        // written as a Long.
        val builder = LightenConfig.newBuilder(com.bytedance.ies.ugc.a.b_2.a.a())
                .g(true).d(true).a(Bitmap.Config.RGB_565).b(1)
                .a(if (com.bytedance.ies.ugc.a.b_2.a.b()) 2 else 5)
                .a(ImageSyncBridge())
                .a(getAppContext().externalCacheDir)
                .a(300 * 1024 * 1024L)
                .g(true)
                .e(true)
                .a(AllowedDomains.getDomains())
                .f(true)
                .c(true)
                .a(ImageRequestListener())
                .a(callbacks)
                .a(true)
                .b(true)
                .a(ImageMonitorCallback)

        r.a(builder.a())

        com.facebook.drawee.backends.pipeline.Fresco.a(false)
    }

    private object ImageMonitorCallback : o {
        override fun a(success: Boolean, tag: String?, data: JSONObject) {
            // A missing scene_tag becomes an empty string, not null, before the membership check.
            val sceneTag = data.opt("scene_tag") ?: ""
            if (sceneTag in HomePageKeys.pageKeys()) {
                LogUtils.info("pic_performance_monitor", data.toString())
            }
            // Runs whatever success or tag is, so unlogged events are still forwarded.
            com.bytedance.framwork.core.a.a_2.a("image_monitor_v2", data)
        }
    }
}
