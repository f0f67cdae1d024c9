/*
 * Builds the player kit configuration from app info and remote settings. createSimKitConfig reads
 * the preload settings, falling back to a default VideoPreloadConfig, and passes the debug flag,
 * player type, a reporter, app identity, a player option map and preload limits through one
 * SimKitConfigBuilder chain. buildPlayerConfig supplies the option map, and SimKitReporter routes
 * the kit's events and misc logs into IBdtrackerService.
 */
package com.bytedance.ultraman.init.tasks

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.news.common.settings.e
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.common_feed.settings.VideoPreloadConfig
import com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings
import com.bytedance.mivezo.utils.isDebug
import com.bytedance.mivezo.utils.settings.VideoConfigSettings
import com.ss.android.ugc.aweme.simkit.ISimKitConfig
import com.ss.android.ugc.aweme.simkit.config.builder.SimKitConfigBuilder
import com.ss.android.ugc.aweme.simkit.config.builder.f
import com.ss.android.ugc.playerkit.model.n
import org.json.JSONObject

object SimKitConfigHolder {
    fun createSimKitConfig(): ISimKitConfig {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5581
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as ISimKitConfig
        // When the settings hold no config, a default VideoPreloadConfig is used, so the preload
        // fields read below are always available.
        val config =
            e.a(VideoPreloadSettings::class.java).config ?: VideoPreloadConfig()
        // The preload count is forced to 0 when preloading is disabled: preloadEnable false with
        // preloadCount 3 passes 0, while preloadEnable true passes 3; preloadSize is passed
        // unchanged in both cases.
        return SimKitConfigBuilder()
            .a(AppInfo.getInstatnce().isDebug())
            .a(f.TTPlayer)
            .a(SimKitReporter())
            .a()
            .a(AppInfo.getInstatnce().getAid().toInt()).a(AppInfo.getInstatnce().getVersionName())
            .b(AppInfo.getInstatnce().getChannel())
            .c(AppInfo.getInstatnce().getAppName())
            .a()
            .c()
            .a(buildPlayerConfig())
            .a()
            .b()
            .a(if (config.preloadEnable) config.preloadCount else 0)
            .b(config.preloadSize)
            .a(true)
            .a()
            .build()
    }

    private fun buildPlayerConfig(): n {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5582
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as n
        val playerConfig = n.a()
        val supportMap = playerConfig.obtainOptions()
        // Falls back to 1 when getConfig() returns null or enableVolumeBalance is null.
        val volumeEnabled =
            e.a(VideoConfigSettings::class.java).getConfig()?.enableVolumeBalance ?: 1

        // option 28 takes the volume-balance setting
        supportMap.put(28, volumeEnabled)

        playerConfig.a(supportMap)
        return playerConfig
    }

    private class SimKitReporter : com.ss.android.ugc.playerkit.simapicommon.reporter.a_2 {
        override fun a_(event: String?, data: JSONObject?) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    event, data
                ), this, patchRedirect, false, 5580
            )
            if (patchProxyResult.isSupported) return

            // IBdtrackerService is resolved anew through d_2.a for each event instead of being
            // held in a field.
            d_2.a(IBdtrackerService::class.java)
                .onEventV3(event, data)
        }

        override fun a(context: Context?, tag: String?, msg: JSONObject?) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    context, tag, msg
                ), this, patchRedirect, false, 5579
            )
            if (patchProxyResult.isSupported) return

            // context is ignored; a misc log is recorded only when both tag and msg are non-null,
            // and otherwise the call is dropped silently.
            if (tag != null && msg != null) {
                d_2.a(IBdtrackerService::class.java).recordMiscLog(tag, msg)
            }
        }

    }

    /**
     * Starts null; every PatchProxy.proxy call in this object passes it as the redirect.
     */
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

}
