/*
 * Implements IAppTimeUseService by delegating to TimeLockManager and ServerTimeManager. Each
 * method first calls PatchProxy with its own id; when the result reports support, the method
 * returns that result, or simply returns, and the delegate is not touched.
 */
package com.bytedance.ultraman.m_settings.services

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.i_settings.services.IAppTimeUseService
import com.bytedance.mivezo.m_settings.util.ServerTimeManager
import com.bytedance.mivezo.m_settings.util.TimeLockManager

@Keep
class AppTimeUseService : IAppTimeUseService {

    /**
     * Starts the use-time manager: TimeLockManager registers its foreground and night-lock
     * listeners when first touched, and counts at once if the app is already in use.
     */
    override fun initAppUseTimeManager() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                8297
            ).isSupported
        ) {
            return
        }
        TimeLockManager.instance.startCountIfNeeded()
    }

    override fun getCurServerTime(): Long {
        val proxy: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8298)
        return if (proxy.isSupported) {
            proxy.result as Long
        } else {
            // Reads currentTimeMillis from ServerTimeManager at call time; this service keeps no
            // clock of its own.
            ServerTimeManager.currentTimeMillis
        }
    }

    companion object {
        /**
         * Starts null and is passed to both PatchProxy calls in this class.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
