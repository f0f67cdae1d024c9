/*
 * Gives PlayerEventListener a base whose callbacks do nothing, so subclasses override only the
 * events they handle; onFirstFrame alone routes through PatchProxy before falling back to the
 * interface's default.
 */
package com.bytedance.mivezo.basic_impl.quick.player

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

open class BaseVideoPlayer : PlayerEventListener {

    override fun onBitrateChanged(bitrate: PlayError?) {
    }

    override fun onLoop(isBuffering: Boolean) {
    }

    override fun onLoadStateChanged(sourceId: String?) {
    }

    override fun onError(error: PlayError?) {
    }

    override fun onFirstFrame(p0: String?) {
        // If PatchProxy reports the call as supported, the proxied handler has run and the default
        // is skipped.
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 1605).isSupported) {
            return
        }
        super.onFirstFrame(p0)
    }

    override fun onPause(sourceId: String?) {
    }

    override fun onSwitch(isPlaying: Boolean) {
    }

    override fun onPrepare(sourceId: String?) {
    }

    override fun onRelease(sourceId: String?) {
    }

    override fun onSeek(sourceId: String?) {
    }

    override fun onStateChanged(stage: RenderInfo?) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field, which the PatchProxy call in onFirstFrame
         * reads on each call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
