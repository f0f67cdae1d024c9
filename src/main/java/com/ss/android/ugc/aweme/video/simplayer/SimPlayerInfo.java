package com.ss.android.ugc.aweme.video.simplayer;

/**
 * Facts about a sim player's current play: the source id, the play speed and how it was created.
 */
public class SimPlayerInfo {
    public String sourceId;
    public float speed = 1f;
    public boolean adaptiveFormat;
    public boolean threadSafe;
}
