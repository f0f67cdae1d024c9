/*
 * Holds per-playback settings and state flags as private fields, read through getters. Only
 * cacheKey, enabled, rotation, keepScreenOn and the pre-render listener have setters, and each
 * setter returns this so calls can be chained. The remaining fields have no setter in this class
 * and keep their declared initial values. The nested Dimension carries a surface width and height.
 */
package com.ss.android.ugc.aweme.simkit.api;

import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.video.ScaleMode;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.base.ObjectMapper;

import java.util.HashMap;
import java.util.List;

public class PlayerConfig {
    /**
     * Starts as an empty string rather than null, so getCacheKey returns "" until setCacheKey
     * runs; setCacheKey stores whatever it is given, null included.
     */
    private String cacheKey = "";
    /**
     * The flags enabled, cacheEnabled, audioEnabled, fullscreen, dynamicBitrate, precise,
     * preloadEnabled and seekEnabled start true; every other boolean flag starts false.
     */
    private boolean enabled = true;
    private boolean muted = false;
    private float volume = 1f;
    private boolean prepared = false;
    private boolean paused = false;
    private boolean stopped = false;
    private boolean seeking = false;
    private boolean buffering = false;
    private boolean rendering = false;
    private boolean preloaded = false;
    private boolean ready = false;
    private int priority = 0;
    /**
     * sourceKey and player start null, as do the fields with no initializer: dimension,
     * preRenderListener, surfaces and seekMap; their getters can therefore return null.
     */
    private String sourceKey = null;
    private boolean cacheEnabled = true;
    private HashMap<String, Object> extras = null;
    private boolean surfaceReady = false;
    private boolean audioEnabled = true;
    private boolean fullscreen = true;
    private boolean looping = false;
    private int rotation = 0;
    private boolean earlyStart = false;
    private boolean dynamicBitrate = true;
    private boolean forceSoftware = false;
    /**
     * With no initializer, both getDimension and getSurfaceSize return null unless a Dimension is
     * assigned.
     */
    private Dimension dimension;
    private boolean precise = true;
    private String codec = "";
    private boolean debug = false;
    /**
     * Starts as ScaleMode.Normal, so getMode does not return null on a fresh config.
     */
    private ScaleMode mode = ScaleMode.Normal;

    private boolean preloadEnabled = true;

    private boolean seekEnabled = true;

    private PlayerEnums.PlayerType playerType = PlayerEnums.PlayerType.TT;
    private boolean prerender = false;
    private boolean async = false;
    private boolean live = false;
    private VideoQuality player = null;
    private OnPreRenderListener preRenderListener;
    /**
     * keepScreenOn has no initializer, so it reads false until setKeepScreenOn runs; startPosition
     * likewise starts at 0.
     */
    private boolean keepScreenOn;
    private boolean playing = false;
    private boolean released = false;
    private List<Surface> surfaces;
    private long startPosition;
    private ObjectMapper<Long, Long> seekMap;
    private boolean headless = false;

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isHeadless() {
        return headless;
    }

    public int getRotation() {
        return rotation;
    }

    public Dimension getDimension() {
        return dimension;
    }

    public boolean isEarlyStart() {
        return earlyStart;
    }

    public boolean isDynamicBitrate() {
        return dynamicBitrate;
    }

    public boolean isForceSoftware() {
        return forceSoftware;
    }

    public boolean isPrecise() {
        return precise;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCodec() {
        return codec;
    }

    public boolean isReleased() {
        return released;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isRendering() {
        return rendering;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isReady() {
        return ready;
    }

    public int getPriority() {
        return priority;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public OnPreRenderListener getPreRenderListener() {
        return preRenderListener;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public ObjectMapper<Long, Long> getSeekMap() {
        return seekMap;
    }

    public List<Surface> getSurfaces() {
        return surfaces;
    }

    public VideoQuality getPlayer() {
        return player;
    }

    public boolean isLive() {
        return live;
    }

    public ScaleMode getMode() {
        return mode;
    }

    public boolean isPrerender() {
        return prerender;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Each setter returns this, so a config can be built in one chain, for example new
     * PlayerConfig().setCacheKey(key).setRotation(90).setKeepScreenOn(true).
     */
    public PlayerConfig setPreRenderListener(OnPreRenderListener listener) {
        this.preRenderListener = listener;
        return this;
    }

    public PlayerConfig setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PlayerConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Stores the rotation as given, with no range check or normalisation, so a value of 450 stays
     * 450.
     */
    public PlayerConfig setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public PlayerConfig setKeepScreenOn(boolean keep) {
        this.keepScreenOn = keep;
        return this;
    }

    /**
     * Alias of getDimension: both return the same Dimension object, or null when none is set.
     */
    public Dimension getSurfaceSize() {
        return getDimension();
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public boolean isSeekEnabled() {
        return seekEnabled;
    }

    public PlayerEnums.PlayerType getPlayerType() {
        return playerType;
    }

    /**
     * A plain new Dimension() reports 0 by 0, since width and height have no setters or
     * constructor parameters here.
     */
    public static class Dimension {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
