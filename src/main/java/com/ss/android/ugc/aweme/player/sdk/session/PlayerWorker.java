/*
 * Surface-mode player worker that adds volatile prepared and released flags on top of
 * BasePlayerWorker. These flags let other threads poll its state.
 */
package com.ss.android.ugc.aweme.player.sdk.session;

import android.os.HandlerThread;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerPool;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.model.PlayItem;

public class PlayerWorker extends BasePlayerWorker{

    private volatile boolean prepared;

    private volatile boolean released;

    @Override
    public boolean isSurfaceMode() {
        return true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReleased() {
        return released;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public PlayerWorker(
            PlayerEnums.PlayerType type,
            HandlerThread thread,
            PlayItem playItem,
            WorkerObserver workerObserver,
            PlayerPool pool,
            WorkerCallback callback,
            boolean hidePlayerBeforePrepare) {
        // All construction arguments go unchanged to BasePlayerWorker.
        super(type, thread, playItem, workerObserver, pool, callback, hidePlayerBeforePrepare);
    }

    @Override
    public void release() {
        // The released flag turns true only after the base release returns, so isReleased stays
        // false while that release is in progress.
        super.release();
        released = true;
    }
}
