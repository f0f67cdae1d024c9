package com.ss.android.ugc.aweme.player.sdk.session;

import android.os.HandlerThread;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerPool;
import com.ss.android.ugc.aweme.player.sdk.factory.PlayerFactory;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

/**
 * A player kept for one play item on its own thread, so that a later item of the same codec and
 * size can reuse it (see PlaySessionHelper.canReuseSession).
 */
public abstract class BasePlayerWorker {

    /** Told when the worker's player changes state. */
    public interface WorkerObserver {
        default void onWorkerReleased(BasePlayerWorker worker) {
        }
    }

    /** Told when the worker has finished a request. */
    public interface WorkerCallback {
        default void onDone(BasePlayerWorker worker) {
        }
    }

    protected final PlayerEnums.PlayerType type;
    protected final HandlerThread thread;
    protected final PlayItem playItem;
    protected final WorkerObserver workerObserver;
    protected final PlayerPool pool;
    protected final WorkerCallback callback;
    protected final boolean hidePlayerBeforePrepare;
    protected Player player;

    protected BasePlayerWorker(PlayerEnums.PlayerType type, HandlerThread thread, PlayItem playItem,
            WorkerObserver workerObserver, PlayerPool pool, WorkerCallback callback, boolean hidePlayerBeforePrepare) {
        this.type = type;
        this.thread = thread;
        this.playItem = playItem;
        this.workerObserver = workerObserver;
        this.pool = pool;
        this.callback = callback;
        this.hidePlayerBeforePrepare = hidePlayerBeforePrepare;
    }

    /** The worker's player, made from the pool when there is one, else by PlayerFactory. */
    public Player getPlayer() {
        if (player == null) {
            player = pool != null ? pool.createPlayer(type) : null;
            if (player == null) {
                player = PlayerFactory.create(PlayerEnums.create().setPlayerType(type));
            }
        }
        return player;
    }

    public int getCodecType() {
        return playItem == null ? 0 : playItem.codecType;
    }

    public int getWidth() {
        return playItem == null ? 0 : playItem.width;
    }

    public int getHeight() {
        return playItem == null ? 0 : playItem.height;
    }

    public abstract boolean isPrepared();

    public abstract boolean isReleased();

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public abstract boolean isSurfaceMode();

    public void release() {
        if (player != null) {
            player.release();
        }
        if (workerObserver != null) {
            workerObserver.onWorkerReleased(this);
        }
    }
}
