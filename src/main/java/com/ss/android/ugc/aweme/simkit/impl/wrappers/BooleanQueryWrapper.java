/*
 * Adapts a delegate boolean query to the Playable interface: it reports not playable when no
 * delegate was given, and otherwise returns the delegate's check result.
 */
package com.ss.android.ugc.aweme.simkit.impl.wrappers;

import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerDelegate;

public class BooleanQueryWrapper implements SimPlayer.Playable {
    private SimPlayerDelegate.BooleanQuery delegate;
    public BooleanQueryWrapper(SimPlayerDelegate.BooleanQuery delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isPlayable() {
        return delegate != null && delegate.check();
    }
}
