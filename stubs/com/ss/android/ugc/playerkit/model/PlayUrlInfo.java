// Stand-in for the player kit SDK: the URL chosen to play and how it was chosen.
package com.ss.android.ugc.playerkit.model;

public class PlayUrlInfo {
    public String url;
    public String sourceUrl;
    public String urlKey;
    public int codecType;
    public int urlIndex;
    public BitRateModel bitRate;
    public int playType;
    public boolean valid;
    public boolean enabled;
    public int retryCount;
    public String tag;
    public int priority;
    public double shiftA;
    public double shiftB;
    public double shiftC;
    public double shiftD;
    public double shiftE;
}
