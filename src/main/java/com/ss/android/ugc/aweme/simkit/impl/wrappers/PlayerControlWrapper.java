/*
 * Forwards position, duration, seek and close calls to a player-control delegate. With a null
 * delegate, the getters return 0 and seek and close do nothing.
 */
package com.ss.android.ugc.aweme.simkit.impl.wrappers;

import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerDelegate;

public class PlayerControlWrapper implements SimPlayer.Progress {
    private SimPlayerDelegate.PlayerControl delegate;
    public PlayerControlWrapper(SimPlayerDelegate.PlayerControl delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getPosition() {
        // A null delegate reports 0, which looks the same as a real position at the start.
        return delegate == null ? 0: delegate.getPosition();
    }

    @Override
    public void seekTo(int position) {
        if (delegate == null) {
            return;
        }
        delegate.seekTo(position);
    }

    @Override
    public long getDuration() {
        return delegate == null ? 0: delegate.getDuration();
    }

    @Override
    public void close() {
        if (delegate == null) {
            return;
        }
        delegate.close();
    }
}
