// Stand-in for the player kit SDK: one preloaded item, its key and cached size.
package com.ss.android.ugc.playerkit.model;

public class PreloadItemInfo {
    public final String key;
    public final long size;

    public PreloadItemInfo(String key, long size) {
        this.key = key;
        this.size = size;
    }
}
