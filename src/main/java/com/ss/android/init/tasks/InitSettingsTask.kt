/*
 * Registers SettingsUpdateListener through e.a with false as the second argument. On each
 * callback, it sends settingsData.a() and the application context to IPushService.updateSettings.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.settings.e
import com.bytedance.news.common.settings.f
import com.bytedance.news.common.settings.api.d_2
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.push.IPushService

class InitSettingsTask : b_2() {
    override fun run() {
        //注册配置更新监听
        e.a(SettingsUpdateListener, false)
    }

    private object SettingsUpdateListener : f {
        override fun a(settingsData: d_2) {
            // 配置更新, 重载push配置
            val pushService = com.bytedance.news.common.service.manager.a.a_2.a(IPushService::class.java)
            // The push service is looked up on every update, and when no implementation exists the
            // update is skipped.
            if (pushService != null) {
                val context = LaunchApplication.getContext()
                pushService.updateSettings(context, settingsData.a())
            }
        }
    }
}
