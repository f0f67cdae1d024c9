// Stand-in for the play session SDK: what a pre-render or play request gave: the session to play on (if any)
// and the step to run when it is used.
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result;

import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PlayResult {
    private final PlaySession session;
    private final Function0<Unit> onHit;

    public PlayResult(PlaySession session, Function0<Unit> onHit) {
        this.session = session;
        this.onHit = onHit;
    }

    public PlaySession getSession() {
        return session;
    }

    /** Runs the hit step; true when there is a session to play on. */
    public boolean hit() {
        if (session == null) {
            return false;
        }
        if (onHit != null) {
            onHit.invoke();
        }
        return true;
    }
}
