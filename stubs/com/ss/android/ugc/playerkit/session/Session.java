// Stand-in for the player kit SDK: what is known about one play session (bit rates, speed, super-resolution state).
package com.ss.android.ugc.playerkit.session;

public class Session {
    public final String key;
    public String sourceId;
    public String videoId;
    public String url;
    public int bitrate;
    public long playBitrate;
    public double calcBitrate;
    public long speed;
    public boolean isOpenSuperResolution;
    public int preSuperResolution;

    public Session(String key) {
        this.key = key;
    }
}
