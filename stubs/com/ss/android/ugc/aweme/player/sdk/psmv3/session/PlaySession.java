// Stand-in for the play session SDK: a player made ahead of time on its own play thread, which can be
// pre-created and pre-rendered for one source and later handed to playback.
package com.ss.android.ugc.aweme.player.sdk.psmv3.session;

import android.os.HandlerThread;
import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener;
import com.ss.android.ugc.aweme.player.sdk.api.Player2;
import com.ss.android.ugc.aweme.player.sdk.session.PlayerCreateConfig;
import com.ss.android.ugc.aweme.player.sdk.session.TTPlayerSession;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

public class PlaySession {
    public final HandlerThread playThread;
    private final TTPlayerSession controller;
    private Player2 player;
    private BitrateSelectListener bitrateSelectListener;
    private String sourceId;
    private volatile boolean preCreated;
    private volatile boolean preRendered;
    private volatile boolean released;

    public PlaySession(PlayerEnums.PlayerType playerType) {
        playThread = new HandlerThread("play-session");
        playThread.start();
        PlayerCreateConfig config = new PlayerCreateConfig();
        config.playerModel.setPlayerType(playerType);
        controller = new TTPlayerSession(config);
    }

    public TTPlayerSession getController() {
        return controller;
    }

    public void bindPlayer(Player2 player) {
        this.player = player;
    }

    public void preCreate() {
        preCreated = true;
    }

    public void initDecoder() {
    }

    public boolean isPreCreated() {
        return preCreated;
    }

    public boolean isPreRendered() {
        return preRendered;
    }

    public void setPreRendered(boolean preRendered) {
        this.preRendered = preRendered;
    }

    public String sourceId() {
        return sourceId;
    }

    public void setSurface(Surface surface) {
        controller.setSurface(surface);
    }

    public void setBitrateSelectListener(BitrateSelectListener listener) {
        this.bitrateSelectListener = listener;
    }

    public void prepare(PlayItem item) {
        sourceId = item == null ? null : item.sourceId;
        controller.setDataSource(item, bitrateSelectListener);
        controller.prepare();
    }

    public void stop() {
        controller.stop();
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        controller.release();
        playThread.quitSafely();
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public String toString() {
        return "PlaySession{sourceId=" + sourceId + ", preCreated=" + preCreated + ", preRendered=" + preRendered + "}";
    }
}
