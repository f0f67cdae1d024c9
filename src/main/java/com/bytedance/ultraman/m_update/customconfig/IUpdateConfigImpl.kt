/*
 * Builds the configuration an update library reads, creating a fresh builder result on each call
 * while reusing one strategy object whose fields are reset every time.
 */
package com.bytedance.ultraman.m_update.customconfig

import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.m_update.R
import com.bytedance.ultraman.utils.appContext
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.af
import com.ss.android.update.q
import java.lang.ref.WeakReference

/**
 * 更新配置
 */
@Keep
class IUpdateConfigImpl : IUpdateConfig {

    companion object {
        // fileprovider 的 authority 后缀
        private const val FILE_PROVIDER = ".fileprovider"
    }

    private val tracker: IBdtrackerService?

    init {
        // Resolved once at construction and may be null.
        tracker = d_2.a(IBdtrackerService::class.java)
    }

    /**
     * 更新策略
     */
    private var updateStrategyInfo: af? = null

    override fun getUpdateConfig(): q {
        // Created lazily on the first call and kept, so later calls only overwrite its fields.
        if (updateStrategyInfo == null) {
            updateStrategyInfo = af()
        }
        // A weak reference lets the kept strategy hold the current top activity without keeping it
        // alive; refreshed each call because the top activity changes.
        updateStrategyInfo?.a =
                                    WeakReference(ActivityStack.getTopActivity())
        updateStrategyInfo?.c = true
        updateStrategyInfo?.b = -1L
        updateStrategyInfo?.d = 2

        // For package "com.example.app" this yields "com.example.app.fileprovider".
        val authority = appContext.packageName + FILE_PROVIDER
        // When no tracker was found, an empty device id is passed.
        return q.a_2()
            .a(KyAppCommonContext())
            .a(ForceExitCallback())
            .a(R.drawable.update_ic_launcher_kotlin)
            .a(authority)
            .b(tracker?.getDeviceId() ?: "")
            .a(updateStrategyInfo).a(true)
            .a(1000L)
            .a()
    }
}
