// Stand-in for the player kit SDK: where a play stands (session, position, duration, state).
package com.ss.android.ugc.playerkit.model;

public class PlaybackInfo {
    public String sessionId;
    public long position;
    public long duration;
    public boolean playing;

    public PlaybackInfo() {
    }

    public PlaybackInfo(String sessionId, long position, long duration, boolean playing) {
        this.sessionId = sessionId;
        this.position = position;
        this.duration = duration;
        this.playing = playing;
    }
}
