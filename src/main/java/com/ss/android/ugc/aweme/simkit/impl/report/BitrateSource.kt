/*
 * Answers a bitrate selector's questions about a SimModel by querying the preload cache, the
 * playback and preload session managers, and the SimKit service. The class keeps no state, so each
 * call reads the current values. Negative results stand for missing data, chiefly -1 for an absent
 * session or speed and -2 for no preload session.
 */
package com.ss.android.ugc.aweme.simkit.impl.report

import com.ss.android.ugc.aweme.simkit.ISimKitService
import com.ss.android.ugc.aweme.video.config.BitrateInfoProvider
import com.ss.android.ugc.aweme.video.preload.PreloadCache
import com.ss.android.ugc.aweme.video.preload.PreloadSessionManager
import com.ss.android.ugc.playerkit.model.PreloadInfo
import com.ss.android.ugc.playerkit.session.SessionManager
import com.ss.android.ugc.playerkit.simapicommon.caption.SimModel

class BitrateSource: BitrateInfoProvider {

    override fun getPredictedSpeed(): Int = ISimKitService.get().predictedSpeed

    override fun getCachedSize(urlModel: SimModel): Int =
        PreloadCache.get().getCachedSize(urlModel).toInt()

    override fun isCached(urlModel: SimModel): Boolean =
        PreloadCache.get().isCached(urlModel)

    override fun getPreloadTasks(urlModel: SimModel): MutableList<PreloadInfo>? =
        PreloadCache.get().getPreloadTasks(urlModel)

    override fun getSessionSpeed(urlModel: SimModel): Int {
        val session = SessionManager.get().getSession(urlModel.getSessionKey())
        // The session speed is divided by 8 and then by 1000 before the Int conversion; for
        // example, 8,000,000 gives 1,000. Without a session for the key the result is -1.
        return session?.let { (it.speed / 8 / 1000).toInt() } ?: -1
    }

    override fun getPreloadState(urlModel: SimModel): Int {
        // cached duration when cached
        // -1 while a preload session exists
        // -2 when no preload session exists
        return if (PreloadCache.get().isCached(urlModel)) {
            // The cache check comes first, so a cached model reports its duration even while a
            // preload session for it still exists.
            PreloadCache.get().getCachedDuration(urlModel)
        } else if (PreloadSessionManager.getInstance()
                .getSession(urlModel.cacheKey) == null) {
            -2
        } else {
            -1
        }
    }

    override fun getPreloadSpeed(urlModel: SimModel, index: Int): Int {
        val session = PreloadSessionManager.getInstance().getSession(urlModel.cacheKey)
        // The result is -1 both when no preload session exists and when index is 0 or negative;
        // otherwise it is the session speed as stored.
        return if (session != null && index > 0) session.speed else -1
    }
}
