// Stand-in for the player kit SDK: one play URL of a source and its bit rate.
package com.ss.android.ugc.playerkit.model;

public class PlayUrl {
    public String url;
    public int bitrate;
    public String gearName;
}
