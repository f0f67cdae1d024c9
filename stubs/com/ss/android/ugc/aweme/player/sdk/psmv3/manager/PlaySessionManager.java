// Stand-in for the play session SDK: makes the play sessions of one player type and releases them.
package com.ss.android.ugc.aweme.player.sdk.psmv3.manager;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerPool;
import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySession;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

import java.util.ArrayList;
import java.util.List;

public class PlaySessionManager {
    private final PlayerEnums.PlayerType playerType;
    private final PlayerPool playerPool;
    private final List<PlaySession> sessions = new ArrayList<>();

    public PlaySessionManager(PlayerEnums.PlayerType playerType, PlayerPool playerPool) {
        this.playerType = playerType;
        this.playerPool = playerPool;
    }

    public synchronized PlaySession create() {
        PlaySession session = new PlaySession(playerType);
        if (playerPool != null) {
            session.getController().setPlayerProvider(playerPool);
        }
        sessions.add(session);
        return session;
    }

    public synchronized void release() {
        for (PlaySession session : sessions) {
            session.release();
        }
        sessions.clear();
    }
}
