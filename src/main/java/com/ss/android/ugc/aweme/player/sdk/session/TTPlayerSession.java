/*
 * The player is made lazily by player(), which registers this session as its listener, so every
 * player callback comes back through the PlayerListener methods and fans out to each
 * OnUIPlayListener. setDataSource resets the per-item state (first frame, first completion, loop
 * count) and must come before prepare, which does nothing without an item or session id. Read-only
 * calls and stop, pause, clearSurface and unmute check the player field directly and never create
 * a player. Release runs once.
 */
package com.ss.android.ugc.aweme.player.sdk.session;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener;
import com.ss.android.ugc.aweme.player.sdk.api.EventCallback;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerPool;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerRenderer;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerView;
import com.ss.android.ugc.aweme.player.sdk.factory.PlayerFactory;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.playerkit.event.EventListener;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.model.PlaybackInfo;
import com.ss.android.ugc.playerkit.model.RenderInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A play session on one player: it gives the player the item to play, drives it, and tells the
 * OnUIPlayListeners what happens, each call carrying the item's source id as session id. The
 * player comes from the player pool when one is set, else from PlayerFactory with the created
 * config's player model.
 */
public class TTPlayerSession implements PlayerController, Player.PlayerListener {
    private final PlayerCreateConfig config;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a dispatch loop is iterating;
     * the loop keeps walking the list it started with.
     */
    private final List<OnUIPlayListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * May stay null. It is consulted only when the player is first made, so setting it later does
     * not change an existing player.
     */
    private PlayerPool playerPool;
    private Player player;
    private PlayItem playItem;
    /**
     * Copy of the item's sourceId, null when no item is set, and passed to every listener call.
     */
    private String sessionId;
    private boolean buffering;
    private boolean firstFrameShown;
    private boolean completedOnce;
    /**
     * Completions since the last setDataSource.
     */
    private int loopCount;
    /**
     * Once true, release returns at once; other methods do not check it.
     */
    private boolean released;

    public TTPlayerSession(PlayerCreateConfig config) {
        // A null config is replaced by a default one, so config is never null afterwards.
        this.config = config != null ? config : new PlayerCreateConfig();
    }

    /**
     * Tries the pool first and falls back to PlayerFactory when there is no pool or the pool
     * returns null. The listener is set only here, at creation.
     */
    private Player player() {
        if (player == null) {
            player = playerPool != null ? playerPool.createPlayer(config.playerModel.getPlayerType()) : null;
            if (player == null) {
                player = PlayerFactory.create(config.playerModel);
            }
            player.setPlayerListener(this);
        }
        return player;
    }

    /**
     * A fresh snapshot; position and duration are 0 when no player exists yet.
     */
    private PlaybackInfo info() {
        return new PlaybackInfo(sessionId, getCurrentPosition(), getDuration(), isPlaying());
    }

    @Override
    public Player.PlayerStatus getStatus() {
        return player().getStatus();
    }

    @Override
    public void setSurface(Surface surface) {
        player().setSurface(surface);
    }

    @Override
    public void setSurface2(Surface surface) {
        // Unlike setSurface, a null surface is ignored here; clearSurface is the way to detach
        // one.
        if (surface != null) {
            player().setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        player().setDisplay(surfaceHolder);
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public float getFloatParam(int key) {
        return player == null ? 0 : player.getFloatParam(key);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        player().setSurfaceSize(width, height);
    }

    @Override
    public void setVideoSize(int width, int height) {
        setSurfaceSize(width, height);
    }

    @Override
    public void addPlayListener(OnUIPlayListener listener) {
        // Null and already-added listeners (by equals) are skipped, so each listener gets each
        // event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean removePlayListener(OnUIPlayListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void setRenderer(PlayerRenderer renderer) {
        player().setRenderer(null, renderer);
    }

    @Override
    public void setEventListener(EventCallback callback) {
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        player().setEventListener(eventListener);
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        player().setPlayerView(playerView);
    }

    @Override
    public void setPlayerProvider(PlayerPool playerProvider) {
        this.playerPool = playerProvider;
    }

    /** Gives the player the item: its video model when the item has one, else its play path. */
    @Override
    public void setDataSource(PlayItem item) {
        // State is reset even for a null item. A null item then leaves the player untouched, and
        // prepare returns early because both sessionId and playItem are null.
        playItem = item;
        sessionId = item == null ? null : item.sourceId;
        firstFrameShown = false;
        completedOnce = false;
        loopCount = 0;
        if (item == null) {
            return;
        }
        try {
            // An item with a media source carrying a video model is given to the player as that
            // media source; otherwise its play path string is used.
            if (item.mediaSource != null && item.mediaSource.videoModel != null) {
                player().setDataSource(item.mediaSource, null);
            } else {
                player().setDataSource(item.playPath, null);
            }
        } catch (IOException e) {
            // A failed source is reported to listeners as code -1 through onPlayFailed, but the
            // surface and looping steps below still run.
            dispatchError(-1, String.valueOf(e));
        }
        if (item.surface != null) {
            player().setSurface(item.surface);
        }
        if (item.playerModel != null) {
            player().setLooping(item.playerModel.loop);
        }
    }

    @Override
    public void setDataSource(PlayItem item, BitrateSelectListener callback) {
        setDataSource(item);
    }

    @Override
    public void setPlaybackId(String playbackId) {
        player().setPlaybackId(playbackId);
    }

    @Override
    public void setMute(boolean mute) {
        player().setMute(mute);
    }

    @Override
    public void prepare() {
        // Returns only when both are missing, so an item with an empty sourceId still prepares.
        if (TextUtils.isEmpty(sessionId) && playItem == null) {
            return;
        }
        // Listeners hear onPreparePlay before the player is asked to prepare, so it comes ahead of
        // the onPrepared callback.
        for (OnUIPlayListener l : listeners) {
            l.onPreparePlay(sessionId);
        }
        player().prepare();
    }

    @Override
    public void prepareAsync() {
        prepare();
    }

    @Override
    public void start() {
        player().start();
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void release() {
        // After the first call, listeners are not told again. The player field stays set, so later
        // calls reach the same player.
        if (released) {
            return;
        }
        released = true;
        if (player != null) {
            player.release();
        }
        for (OnUIPlayListener l : listeners) {
            l.onPlayRelease(sessionId);
        }
    }

    @Override
    public void resume() {
        player().resume();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /** Prepares and plays the current item again. */
    @Override
    public void retry() {
        if (playItem == null) {
            return;
        }
        for (OnUIPlayListener l : listeners) {
            // Each listener gets its own PlayError, carrying the error code from the player's
            // status; getStatus creates a player if none exists.
            l.onRetryOnError(sessionId, new PlayError(sessionId, getStatus().errorCode, "retry"));
        }
        // Setting the source again resets first-frame and completion state, so the retried play
        // reports its first frame and first completion anew.
        setDataSource(playItem);
        prepare();
        start();
    }

    @Override
    public void setLoopCount(int count) {
        // Only a count of 1 turns looping off; any other value, such as 3, 0 or -1, turns it on.
        player().setLooping(count != 1);
    }

    @Override
    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    @Override
    public boolean isBuffering() {
        // False until the first onBuffering callback.
        return buffering;
    }

    @Override
    public String getVideoUrl() {
        return player == null ? null : player.getStatus().url;
    }

    @Override
    public void setVolume(float volume) {
        player().setVolume(volume);
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        player().setStereoVolume(leftVolume, rightVolume);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void clearSurface() {
        if (player != null) {
            player.setSurface(null);
        }
    }

    @Override
    public void unmute() {
        if (player != null) {
            player.setMute(false);
        }
    }

    /** Reports the current progress. */
    @Override
    public void flush() {
        // Nothing is reported while paused or before a player exists.
        if (player != null && player.isPlaying()) {
            for (OnUIPlayListener l : listeners) {
                l.onPlayProgressChange(sessionId, getCurrentPosition(), getDuration());
            }
        }
    }

    private void dispatchError(int code, String message) {
        PlayError error = new PlayError(sessionId, code, message);
        for (OnUIPlayListener l : listeners) {
            l.onPlayFailed(sessionId, error);
        }
    }

    // Player.PlayerListener

    @Override
    public void onPrepared() {
        // Each listener gets onPlayPrepare and then onRenderReady, with a new PlaybackInfo built
        // for it.
        for (OnUIPlayListener l : listeners) {
            l.onPlayPrepare(sessionId);
            l.onRenderReady(info());
        }
        // An item to play (not only to preload) starts once prepared.
        if (playItem != null && playItem.autoPlay) {
            start();
        }
    }

    @Override
    public void onInfo(int what, int extra, Object data) {
        // Only what == -1 is handled: extra becomes the error code and data, as a string, the
        // message. All other values are ignored.
        if (what == -1) {
            dispatchError(extra, data == null ? null : String.valueOf(data));
        }
    }

    @Override
    public void onRenderStart() {
        // The first frame is reported once per data source; setDataSource clears the flag.
        if (firstFrameShown) {
            return;
        }
        firstFrameShown = true;
        RenderInfo renderInfo = new RenderInfo();
        renderInfo.key = sessionId;
        renderInfo.sourceId = sessionId;
        // Wall-clock milliseconds at the moment the player reports rendering.
        renderInfo.renderEndTime = System.currentTimeMillis();
        for (OnUIPlayListener l : listeners) {
            l.onRenderFirstFrame(sessionId, renderInfo);
        }
    }

    @Override
    public void onStart() {
        for (OnUIPlayListener l : listeners) {
            l.onPlaying(sessionId);
        }
    }

    @Override
    public void onProgress(long position) {
        for (OnUIPlayListener l : listeners) {
            l.onPlayProgressChange(sessionId, position, getDuration());
        }
    }

    @Override
    public void onBufferProgress(long position, int bufferedPercent) {
        for (OnUIPlayListener l : listeners) {
            l.onBufferedPercent(sessionId, position, bufferedPercent);
        }
    }

    @Override
    public void onBitrateChanged(VideoQuality currentQuality, int bps) {
        for (OnUIPlayListener l : listeners) {
            l.onVideoBitrateChanged(sessionId, currentQuality, bps);
        }
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        // Stored before the dispatch, so a listener calling isBuffering sees the new value.
        buffering = isBuffering;
        for (OnUIPlayListener l : listeners) {
            l.onBuffering(sessionId, isBuffering);
        }
    }

    @Override
    public void onCompleted() {
        // Counted before the dispatch, so listeners see the new count. On the first completion the
        // count becomes 1 and each listener gets onPlayCompletedFirstTime, then onPlayCompleted;
        // on the second it becomes 2 and only onPlayCompleted is sent.
        loopCount++;
        for (OnUIPlayListener l : listeners) {
            if (!completedOnce) {
                l.onPlayCompletedFirstTime(sessionId);
            }
            l.onPlayCompleted(sessionId);
        }
        // Set after the loop, so every listener, not only the first, receives the first-time call.
        completedOnce = true;
    }

    @Override
    public void onStop() {
        for (OnUIPlayListener l : listeners) {
            l.onPlayStop(sessionId);
        }
    }

    @Override
    public void onPause() {
        for (OnUIPlayListener l : listeners) {
            l.onPausePlay(sessionId);
        }
    }

    @Override
    public void onResume() {
        for (OnUIPlayListener l : listeners) {
            l.onResumePlay(sessionId);
        }
    }

    public int getLoopCount() {
        return loopCount;
    }

    public PlayItem getPlayItem() {
        return playItem;
    }
}
