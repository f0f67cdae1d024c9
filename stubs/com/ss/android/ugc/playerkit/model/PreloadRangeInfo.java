// Stand-in for the player kit SDK: one preloaded byte range.
package com.ss.android.ugc.playerkit.model;

public class PreloadRangeInfo {
    public final long start;
    public final long end;

    public PreloadRangeInfo(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
