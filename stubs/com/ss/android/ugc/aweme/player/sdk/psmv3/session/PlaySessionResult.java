// Stand-in for the play session SDK: a session handed to playback from outside, and whether it can be used.
package com.ss.android.ugc.aweme.player.sdk.psmv3.session;

public class PlaySessionResult {
    private final PlaySession session;

    public PlaySessionResult(PlaySession session) {
        this.session = session;
    }

    public PlaySession getSession() {
        return session;
    }

    public boolean isAvailable() {
        return session != null && !session.isReleased();
    }
}
