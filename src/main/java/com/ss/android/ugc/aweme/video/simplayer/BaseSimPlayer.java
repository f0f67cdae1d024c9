/*
 * Adapts ISimPlayer calls onto a PlayerController: playback commands go straight through, while
 * prepare assembles and loads a play item. Subclasses supply the item builder, feature checks and
 * the player adapter. Surface and looping are stored so each prepare reapplies them, while speed
 * is only recorded in playerInfo.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.video.BasePlayerApiFactory;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sim player on one player session. Each play model becomes a play item through
 * buildPlayModel; a video without an engine video model plays its first URL instead. The
 * sources played are kept by video id for getCachedItem.
 */
public abstract class BaseSimPlayer implements ISimPlayer {
    protected final PlayerController player;
    protected final boolean enableThreadSafe;
    protected final ClassBoundAdapter registry;
    /**
     * The constructor fills threadSafe, prepare fills sourceId and setSpeed fills speed.
     */
    protected final SimPlayerInfo playerInfo = new SimPlayerInfo();
    protected PlayerAdapter playerAdapter;
    protected ModelSource currentVideoModel;
    protected IThumbInfoHolder thumbInfoHolder;
    protected PlayModel playModel;
    public BitrateSelectSource playingSource;
    /**
     * Keyed by video id; a later prepare with the same id overwrites, and this class never removes
     * entries.
     */
    public Map<String, BitrateSelectSource> cachedSources = new ConcurrentHashMap<>();
    private Surface surface;
    private boolean looping;

    protected BaseSimPlayer(PlayerController player, boolean enableThreadSafe, ClassBoundAdapter registry) {
        this.player = player;
        this.enableThreadSafe = enableThreadSafe;
        this.registry = registry;
        playerInfo.threadSafe = enableThreadSafe;
        // Called last, after the final fields are set, so an override can use player, registry and
        // playerInfo.
        playerAdapter = createPlayerInfo();
    }

    public abstract PlayerAdapter createPlayerInfo();

    protected abstract PlayItem buildPlayModel(PlayModel session);

    protected abstract boolean isThumbnailSupported();

    protected abstract boolean isPreRenderSupported();

    protected abstract boolean isSuperResolutionSupported();

    protected abstract BasePlayerApiFactory createPlayerBase(boolean adaptiveFormat);

    public abstract IThumbInfoHolder createThumbInfoHolder(PlayerSource playerSource);

    @Override
    public void prepare(PlayModel model) {
        playModel = model;
        // getVideo() must not return null; a missing player source only leaves playingSource null.
        PlayerSource playerSource = model.getVideo().getPlayerSource();
        playingSource = playerSource == null ? null : playerSource.getSelectSource();
        // Recorded only with both a source and an id, as ConcurrentHashMap refuses null keys and
        // values.
        if (playingSource != null && model.getId() != null) {
            cachedSources.put(model.getId(), playingSource);
        }
        playerInfo.sourceId = model.getId();
        // Rebuilt on every prepare: null when thumbnails are unsupported, dropping any earlier
        // holder.
        thumbInfoHolder = isThumbnailSupported() ? createThumbInfoHolder(playerSource) : null;
        PlayItem item = buildPlayModel(model);
        // The fallback must not be null, since its sourceId is read next.
        if (item == null) {
            item = model.toUrlPlayItem();
        }
        // An id set by the builder wins; only a missing one takes the model id.
        if (item.sourceId == null) {
            item.sourceId = model.getId();
        }
        // Null when the item has no media source or that source has no video model.
        currentVideoModel = item.mediaSource == null ? null : item.mediaSource.videoModel;
        // A surface from an earlier setSurface goes onto each new item; with none, the item keeps
        // its own.
        if (surface != null) {
            item.surface = surface;
        }
        // Data source first, then the stored looping flag, then prepareAsync.
        player.setDataSource(item);
        player.setLooping(looping);
        player.prepareAsync();
    }

    @Override
    public void play() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored for later prepares as well as applied to the current player.
        this.surface = surface;
        player.setSurface(surface);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void setSpeed(float speed) {
        playerInfo.speed = speed;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void addPlayListener(OnUIPlayListener listener) {
        player.addPlayListener(listener);
    }

    @Override
    public boolean removePlayListener(OnUIPlayListener listener) {
        return player.removePlayListener(listener);
    }

    @Override
    public TypeAdapter2 getPlayerInfo() {
        return playerAdapter;
    }
}
