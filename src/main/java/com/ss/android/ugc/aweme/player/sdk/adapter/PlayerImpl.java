/*
 * Adapts a lazily created video engine to the Player interface: most setters and the play controls
 * go to the engine, and the engine calls back into this same object, which updates the prepared,
 * playing and paused flags and the shared PlayerStatus before passing each event on to the
 * PlayerListener. A caller sets a data source, which resets the per-source flags, then calls
 * prepare(), which stamps the time that the prepare and first-frame timings are measured from,
 * then start(). Once release() has run, prepare() and start() return early and pause() and stop()
 * leave the engine alone.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.Player2;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerOptions;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerRenderer;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerView;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.playerkit.event.EventListener;
import com.ss.android.ugc.playerkit.model.DecoderConfig;
import com.ss.android.ugc.playerkit.model.MediaSource;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.IVideoModel;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The player on the video engine. It hands the source to the engine, turns the engine's
 * callbacks into PlayerListener calls and keeps the PlayerStatus up to date. An engine error
 * reaches the listener as onInfo(MEDIA_ERROR, code, message).
 */
public class PlayerImpl implements Player, TTVideoEngine.VideoEngineListener {
    public static final int MEDIA_ERROR = -1;
    public static final int MEDIA_INFO_RENDER_START = 3;

    private final MediaSource mediaSource;
    private final boolean hardwareDecode;
    private final DecoderConfig decoderConfig;
    private final PlayerOptions playerOptions;
    private final PlayerEnums playerModel;
    /**
     * One status object serves the whole player; getStatus() hands out this same instance, so a
     * caller holding it sees the updates later callbacks write.
     */
    private final PlayerStatus status = new PlayerStatus();

    private TTVideoEngine engine;
    private PlayerListener listener;
    private EventListener eventListener;
    /**
     * A random id per instance until setPlaybackId replaces it; a new data source does not change
     * it.
     */
    private String playbackId = UUID.randomUUID().toString();
    /**
     * These four flags are volatile, so a read on any thread sees the last write made by the
     * callbacks or the controls.
     */
    private volatile boolean prepared;
    private volatile boolean playing;
    private volatile boolean paused;
    private volatile boolean released;
    /**
     * Both are cleared per data source by resetState(): renderStarted limits onRenderStart to one
     * report, and completed keeps a stop after the end of playback from reporting onStop.
     */
    private boolean renderStarted;
    private boolean completed;
    /**
     * Wall-clock millis at the last prepare(); prepareTime and startTime are both measured from
     * it.
     */
    private long prepareStart;

    public PlayerImpl(MediaSource mediaSource) {
        // Defaults to hardwareDecode false, which creates the engine with 0 as its second
        // argument, and no decoder config, options or model.
        this(mediaSource, false, null, null, null);
    }

    public PlayerImpl(MediaSource mediaSource, boolean hardwareDecode, DecoderConfig decoderConfig,
            PlayerOptions playerOptions, PlayerEnums playerModel) {
        this.mediaSource = mediaSource;
        this.hardwareDecode = hardwareDecode;
        this.decoderConfig = decoderConfig;
        this.playerOptions = playerOptions;
        this.playerModel = playerModel;
        // Stats exist from construction, so onPrepared and onRenderStart write timings into them
        // without a null check.
        status.stats = new PlaybackStats();
    }

    /**
     * Creates the engine on first use and registers this object as its listener, so every engine
     * callback below lands here. Methods that only read or pause check the field for null instead,
     * so they never create an engine.
     */
    private TTVideoEngine engine() {
        if (engine == null) {
            engine = new TTVideoEngine(SimApiCommon.getContext(), hardwareDecode ? 1 : 0);
            engine.setListener(this);
        }
        return engine;
    }

    @Override
    public PlayerStatus getStatus() {
        // Duration is re-read on every call; before an engine exists this writes 0.
        status.duration = getDuration();
        return status;
    }

    @Override
    public long getDuration() {
        return engine == null ? 0 : engine.getDuration();
    }

    @Override
    public String getPlaybackId() {
        return playbackId;
    }

    @Override
    public void setPlaybackId(String sessionId) {
        playbackId = sessionId;
    }

    @Override
    public long getCurrentPosition() {
        return engine == null ? 0 : engine.getCurrentPlaybackTime();
    }

    /** Key 9 is the buffered percentage; other keys are not tracked. */
    @Override
    public float getFloatParam(int key) {
        return key == 9 ? status.bufferedPercent : 0f;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // A null holder becomes a null surface instead of a NullPointerException.
        setSurface(surfaceHolder == null ? null : surfaceHolder.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        engine().setSurface(surface);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // The size is only recorded in the status; nothing here passes it to the engine.
        status.videoWidth = width;
        status.videoHeight = height;
    }

    @Override
    public void setSurfaces(List<Surface> surfaces) {
        // Only the first surface is used; a null or empty list passes null and so clears the
        // surface.
        setSurface(surfaces == null || surfaces.isEmpty() ? null : surfaces.get(0));
    }

    /** Plays the engine model of the media source when it has one, else its source. */
    @Override
    public void setDataSource(MediaSource data, Map<String, Object> header) {
        // A null argument falls back to the source given at construction. When neither yields an
        // IVideoModel, the engine keeps whatever source it had, yet the flags below are still
        // reset.
        MediaSource source = data != null ? data : mediaSource;
        if (source != null && source.videoModel != null && source.videoModel.getModel() instanceof IVideoModel) {
            engine().setVideoModel((IVideoModel) source.videoModel.getModel());
            status.config = source.videoModel;
            status.videoId = String.valueOf(source.videoModel.getVideoId());
        }
        // Resetting after the new source is set means the next render start and completion are
        // reported afresh.
        resetState();
    }

    @Override
    public void setDataSource(String data, Map<String, Object> header) {
        engine().setDirectURL(data);
        status.url = data;
        resetState();
    }

    private void resetState() {
        prepared = false;
        playing = false;
        paused = false;
        renderStarted = false;
        completed = false;
        // 0 marks that no error has arrived since the last source change.
        status.errorCode = 0;
    }

    @Override
    public void prepare() {
        if (released) {
            return;
        }
        // Stamped before engine.prepare(), so an onPrepared that arrives during that call still
        // measures from this point.
        prepareStart = System.currentTimeMillis();
        engine().prepare();
    }

    @Override
    public void play() {
        start();
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        // Clearing completed lets a stop after a restarted playback report onStop again.
        completed = false;
        engine().play();
    }

    @Override
    public void pause() {
        // Does nothing before any engine exists or after release, unlike the setters, which create
        // one.
        if (engine != null && !released) {
            engine.pause();
        }
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void stop() {
        // wasPlaying is read after engine.stop(): if the engine's STOPPED callback runs inside
        // that call, it sends onStop and clears the flags, so this reads false; if it runs later,
        // the flags cleared here make it skip. No onStop is sent when no engine exists or playback
        // had completed.
        boolean wasPlaying = false;
        if (engine != null && !released) {
            engine.stop();
            wasPlaying = playing || paused;
        }
        prepared = false;
        playing = false;
        paused = false;
        if (wasPlaying && !completed && listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        // released is set before engine.release(), so prepare() and start() refuse from then on; a
        // second release() returns at once.
        released = true;
        playing = false;
        if (engine != null) {
            engine.release();
        }
    }

    @Override
    public void setLooping(boolean loop) {
        engine().setLooping(loop);
    }

    @Override
    public void setVolume(float volume) {
        engine().setVolume(volume, volume);
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        engine().setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setMute(boolean mute) {
        engine().setIsMute(mute);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void setEventListener(PlayerOptions playerOptions) {
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setPlayerOptions(Player2 player2) {
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
    }

    @Override
    public void setRenderer(String host, PlayerRenderer renderer) {
    }

    // The engine's callbacks.

    @Override
    public void onPrepared(TTVideoEngine e) {
        prepared = true;
        status.duration = e.getDuration();
        // Example: prepare() at 1000 ms and this callback at 1350 ms gives a prepareTime of 350.
        status.stats.prepareTime = System.currentTimeMillis() - prepareStart;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine e) {
        // Only the first render start after a data source is reported; resetState() clears this
        // guard.
        if (renderStarted) {
            return;
        }
        renderStarted = true;
        // startTime counts from prepare(), not from start(), so it includes preparation.
        status.stats.startTime = System.currentTimeMillis() - prepareStart;
        if (listener != null) {
            listener.onInfo(MEDIA_INFO_RENDER_START, 0, null);
            listener.onRenderStart();
        }
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine e, int playbackState) {
        // Every state is recorded here, including those the switch ignores.
        status.playState = playbackState;
        switch (playbackState) {
            case TTVideoEngine.PLAYBACK_STATE_PLAYING:
                // Reading paused before clearing it picks the event: after a pause the listener
                // gets onResume, otherwise onStart. Example: play, pause, play gives onStart,
                // onPause, onResume.
                boolean wasPaused = paused;
                playing = true;
                paused = false;
                if (listener != null) {
                    if (wasPaused) {
                        listener.onResume();
                    } else {
                        listener.onStart();
                    }
                }
                break;
            case TTVideoEngine.PLAYBACK_STATE_PAUSED:
                playing = false;
                paused = true;
                if (listener != null) {
                    listener.onPause();
                }
                break;
            case TTVideoEngine.PLAYBACK_STATE_STOPPED:
                // The same guard as stop(): only a stop of started playback that had not completed
                // reports onStop.
                boolean wasPlaying = playing || paused;
                playing = false;
                paused = false;
                if (wasPlaying && !completed && listener != null) {
                    listener.onStop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine e, int percent) {
        status.bufferedPercent = percent;
        if (listener != null) {
            listener.onBufferProgress(getCurrentPosition(), percent);
        }
    }

    @Override
    public void onCompletion(TTVideoEngine e) {
        // One is added per completion, so a looping player counts each pass.
        status.loopCount++;
        completed = true;
        if (listener != null) {
            // The full duration is sent as progress before onCompleted, so the listener's last
            // position is the end.
            listener.onProgress(getDuration());
            listener.onCompleted();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only playing is cleared; errorCode stays until the next data source resets it.
        status.errorCode = code;
        playing = false;
        if (listener != null) {
            listener.onInfo(MEDIA_ERROR, code, message);
        }
    }

    public VideoQuality getCurrentQuality() {
        return VideoQuality.Undefine;
    }
}
