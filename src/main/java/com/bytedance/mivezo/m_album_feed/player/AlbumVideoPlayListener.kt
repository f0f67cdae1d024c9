/*
 * Listens to album video player events, logging each one and driving study reminder timing. Timing
 * starts when onStatus reports render info. It stops on onPause with the current album id. On
 * onStop, a reminder is scheduled with that same album id. The album id comes from the feed view
 * model, which is obtained lazily from the fragment on first use. The remaining callbacks only
 * log, and onRange does nothing.
 */
package com.bytedance.mivezo.m_album_feed.player

import com.bytedance.mivezo.m_album_feed.audio.AlbumStudyReminder
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

class AlbumVideoPlayListener(val fragment: KyBaseFragment) : PlayerEventListener {
    /**
     * Lazy, so the view model is obtained from the fragment only when a pause or stop first needs
     * the album id.
     */
    private val viewModel = lazy { TeenAlbumFeedDataViewModel.obtain(fragment) }
    /**
     * markStart, stopTiming and scheduleReminder all act on this one instance, so start and stop
     * for a key reach the same object.
     */
    private val reporter = AlbumStudyReminder()

    override fun onFlagChanged(key: String?, flag: Boolean) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onSeekEnd")
    }

    override fun onInfo(key: String?, error: PlayError?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onPlayFailed")
    }

    override fun onPause(key: String?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onPausePlay")
        // The album id is the view model's current live value and is passed as null when none is
        // set.
        reporter.stopTiming(key, getViewModel()?.albumIdLive?.value)
    }

    override fun onPlay(key: String?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onPlayPrepare")
    }

    override fun onPrepare(key: String?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onResumePlay")
    }

    override fun onFinish(key: String?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onPlayCompleted")
    }

    override fun onSpeedChanged(key: String?, value: Int, speed: Float) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onSeekStart")
    }

    override fun onRange(key: String?, start: Long, end: Long) {

    }

    override fun onStatus(key: String?, renderInfo: RenderInfo?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onRenderFirstFrame")
        reporter.markStart(key)
    }

    override fun onStop(key: String?) {
        AppLogger.log("albumvideoplaylistener", "合集播放器：$key onPlaying")
        // Uses the same album id source as onPause, so a null live value reaches the reminder as
        // null.
        reporter.scheduleReminder(key, getViewModel()?.albumIdLive?.value)
    }

    private fun getViewModel(): TeenAlbumFeedDataViewModel? {
        return viewModel.value
    }

    companion object
}
