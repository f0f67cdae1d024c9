/*
 * Maps the completion callback onto a delegate action: each onCompletion call runs it, and nothing
 * happens when the delegate is null.
 */
package com.ss.android.ugc.aweme.simkit.impl.wrappers;

import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerDelegate;

public class SimpleActionWrapper implements SimPlayer.Callback {
    private SimPlayerDelegate.SimpleAction delegate;

    public SimpleActionWrapper(SimPlayerDelegate.SimpleAction delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCompletion() {
        if (delegate != null) {
            delegate.run();
        }
    }
}
