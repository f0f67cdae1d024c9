// Stand-in for the player kit SDK: one preload task, its key and requested size.
package com.ss.android.ugc.playerkit.model;

public class PreloadInfo {
    public final String key;
    public final long size;

    public PreloadInfo(String key, long size) {
        this.key = key;
        this.size = size;
    }
}
