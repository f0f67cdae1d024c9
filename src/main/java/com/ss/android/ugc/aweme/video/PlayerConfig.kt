/*
 * Holds video player settings: playback flags, surfaces, source URLs, a time mapper and a data
 * source. Callers fill it through the nested Builder, whose with-methods each write one field on a
 * single PlayerConfig and return the builder for chaining; build hands back that same instance.
 * Several fields have private setters and no Builder method, so outside the class they can only be
 * read. The default time mapper is a shared identity mapper.
 */
package com.ss.android.ugc.aweme.video

import android.view.Surface
import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality
import com.ss.android.ugc.playerkit.common.ObjectMapper
import com.ss.android.ugc.playerkit.model.PlayerEnums
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import com.ss.android.ugc.playerkit.simapicommon.caption.PlaybackParams
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource

class PlayerConfig {

    /**
     * Plain width and height pair with 0 defaults, used for both the video size and the surface
     * size.
     */
    class Size(val width: Int = 0, val height: Int = 0)

    var videoSize: Size? = null
    var prepared: Boolean = false
    var seekPosition: Long = 0
    /**
     * Starts as the shared identity mapper, so times pass through unchanged until withTimeMapper
     * replaces it, possibly with null.
     */
    var timeMapper: ObjectMapper<Long, Long>? = IdentityLongFunction.instance
    var surfaces: List<Surface>? = null
    var preRenderListener: OnPreRenderListener? = null
    var dataSource: PlayerSource? = null

    /**
     * Like the other private-setter fields here except forceRender, this has no Builder method, so
     * a built config keeps its default, for example -1 for cursor, videoWidth and videoHeight.
     */
    var listeners: List<PlaybackParams>? = null
        private set
    var cursor = -1
        private set
    var playerSetting: VideoQuality? = null
    var playRequest: BitrateSelectSource? = null
        private set
    var ready: Boolean = false
    var playing: Boolean = false
    var enabled: Boolean = true
    /**
     * Never null, because the URL builders skip null input, so an unset URL stays the empty
     * string.
     */
    var sourceUrl: String = ""
    var backupUrl: String = ""
    var loadOnReady: Boolean = true
    var retainCache: Boolean = true
    /**
     * Nullable despite the Normal default; withScaleMode(null) clears it.
     */
    var scaleMode: ScaleMode? = ScaleMode.Normal
    var bitrate: Int = 0
    var cropEnabled: Boolean = false
    var mirror: Boolean = false
    var stereo: Boolean = false
    var frozen: Boolean = false
    var speed: Float = 1f
    var autoStart: Boolean = true
    var released: Boolean = false
    var renderMode: Int = 0
        private set
    /**
     * Single surface set by withSurface; it is independent of the surfaces list, and nothing here
     * keeps the two consistent.
     */
    var surface: Surface? = null
    var rotation: Int = 0
        private set
    var cacheEnabled: Boolean = false
        private set
    var cacheKey: String? = null
    var bufferDurationMs: Int = 0

    var autoPlay: Boolean = false
    var keepScreenOn: Boolean = false
    var looping: Boolean = false
    var hardwareDecode: Boolean = false
    var useTextureView: Boolean = false
    var dropFrames: Boolean = false
    var enableSubtitle: Boolean = false
    var useFullDecode: Boolean = false
    var reportEnabled: Boolean = false
    var autoRelease: Boolean = true
    var readyForDisplay: Boolean = false
        private set
    var preferLowQuality: Boolean = true
    /**
     * These are separate from videoSize: they start at -1, while an unset videoSize is null and a
     * default Size is 0 by 0.
     */
    var videoWidth: Int = -1
        private set
    var videoHeight: Int = -1
        private set

    /**
     * Among the Builder methods, only withSpeed sets this, and it sets it to true.
     */
    var forceRender: Boolean = false
        private set
    /**
     * Starts null, and no Builder method creates the map.
     */
    var extras: HashMap<String, Any>? = null
        private set

    var skipPrecheck: Boolean = false
        private set

    var headless: Boolean = false
    var playerType: PlayerEnums.PlayerType? = null
    var preloadEnabled: Boolean = true
    var seekEnabled: Boolean = true
    var surfaceSize: Size? = null
    var urlCacheKey: String? = null

    /**
     * Every with-method changes the same config at once and returns this builder, so calls chain
     * and the last call for a field wins.
     */
    class Builder {
        /**
         * Created along with the builder and public, so it can be read or changed before build.
         */
        val config = PlayerConfig()

        /**
         * Returns the same instance each time, so with-calls made after build still change a
         * config that was already handed out.
         */
        fun build() = config

        fun withHeadless(src: Boolean) = this.also {
            config.headless = src
        }

        fun withPlayerType(src: PlayerEnums.PlayerType?) = this.also {
            config.playerType = src
        }

        fun withPreloadEnabled(src: Boolean) = this.also {
            config.preloadEnabled = src
        }

        fun withSeekEnabled(src: Boolean) = this.also {
            config.seekEnabled = src
        }

        fun withSurfaceSize(src: Size?) = this.also {
            config.surfaceSize = src
        }

        fun withUrlCacheKey(src: String?) = this.also {
            config.urlCacheKey = src
        }

        fun withPrepared(prepared: Boolean) = this.also {
            config.prepared = prepared
        }

        fun withSurfaces(src: List<Surface>?) = this.also {
            config.surfaces = src
        }

        fun withAutoStart(src: Boolean) = this.also {
            config.autoStart = src
        }

        fun withStereo(src: Boolean) = this.also {
            config.stereo = src
        }

        fun withFrozen(src: Boolean) = this.also {
            config.frozen = src
        }

        fun withPreferLowQuality(src: Boolean) = this.also {
            config.preferLowQuality = src
        }

        fun withCropEnabled(src: Boolean) = this.also {
            config.cropEnabled = src
        }

        fun withMirror(src: Boolean) = this.also {
            config.mirror = src
        }

        fun withLoadOnReady(src: Boolean) = this.also {
            config.loadOnReady = src
        }

        fun withRetainCache(src: Boolean) = this.also {
            config.retainCache = src
        }

        fun withEnabled(src: Boolean) = this.also {
            config.enabled = src
        }

        fun withCacheKey(cacheKey: String?) = this.also {
            config.cacheKey = cacheKey
        }

        fun withBufferDurationMs(bufferDurationMs: Int) = this.also {
            config.bufferDurationMs = bufferDurationMs
        }

        fun withBitrate(src: Int) = this.also {
            config.bitrate = src
        }

        fun withReady(src: Boolean) = this.also {
            config.ready = src
        }

        fun withSurface(src: Surface?) = this.also {
            config.surface = src
        }

        fun withSeekPosition(position: Long) = this.also {
            config.seekPosition = position
        }

        fun withPlaying(isPlaying: Boolean) = this.also {
            config.playing = isPlaying
        }

        fun withReleased(released: Boolean) = this.also {
            config.released = released
        }

        fun withVideoSize(size: Size?) = this.also {
            config.videoSize = size
        }

        /**
         * A null URL leaves backupUrl at its current value rather than clearing it; for example,
         * withBackupUrl("x") followed by withBackupUrl(null) keeps "x".
         */
        fun withBackupUrl(url: String?) = this.also {
            if (url != null) {
                config.backupUrl = url
            }
        }

        /**
         * Same null rule as withBackupUrl: null keeps the previous sourceUrl, which is "" by
         * default.
         */
        fun withSourceUrl(url: String?) = this.also {
            if (url != null) {
                config.sourceUrl = url
            }
        }

        /**
         * Passing null removes the identity default, leaving no mapper at all.
         */
        fun withTimeMapper(src: ObjectMapper<Long, Long>?) = this.also {
            config.timeMapper = src
        }

        fun withPlayerSetting(playerSetting: VideoQuality?) = this.also {
            config.playerSetting = playerSetting
        }

        fun withScaleMode(mode: ScaleMode?) = this.also {
            config.scaleMode = mode
        }

        fun withDataSource(dataSource: PlayerSource?) = this.also {
            config.dataSource = dataSource
        }

        fun withAutoPlay(autoPlay: Boolean) = this.also {
            config.autoPlay = autoPlay
        }

        fun withKeepScreenOn(keepScreenOn: Boolean) = this.also {
            config.keepScreenOn = keepScreenOn
        }

        fun withLooping(looping: Boolean) = this.also {
            config.looping = looping
        }

        fun withHardwareDecode(hardwareDecode: Boolean) = this.also {
            config.hardwareDecode = hardwareDecode
        }

        fun withUseTextureView(useTextureView: Boolean) = this.also {
            config.useTextureView = useTextureView
        }

        fun withDropFrames(dropFrames: Boolean) = this.also {
            config.dropFrames = dropFrames
        }

        fun withEnableSubtitle(enableSubtitle: Boolean) = this.also {
            config.enableSubtitle = enableSubtitle
        }

        fun withUseFullDecode(useFullDecode: Boolean) = this.also {
            config.useFullDecode = useFullDecode
        }

        fun withReportEnabled(reportEnabled: Boolean) = this.also {
            config.reportEnabled = reportEnabled
        }

        fun withAutoRelease(autoRelease: Boolean) = this.also {
            config.autoRelease = autoRelease
        }

        // Setting a speed also flags it as explicitly chosen.
        fun withSpeed(speed: Float) = this.also {
            config.speed = speed
            // Even withSpeed(1f), which equals the default speed, sets forceRender, so a speed
            // passed to the builder can be told apart from the untouched default.
            config.forceRender = true
        }

        fun withPreRenderListener(listener: OnPreRenderListener?) = this.also {
            config.preRenderListener = listener
        }
    }

    // Default time mapper: returns the value unchanged.
    private class IdentityLongFunction : ObjectMapper<Long, Long> {
        /**
         * Example: apply(1500L) returns 1500L; the class holds no state.
         */
        override fun apply(src: Long): Long = identity(src)

        private fun identity(src: Long): Long = src

        companion object {
            /**
             * This one shared instance is the default mapper for every PlayerConfig.
             */
            val instance = IdentityLongFunction()
        }
    }

    companion object
}
