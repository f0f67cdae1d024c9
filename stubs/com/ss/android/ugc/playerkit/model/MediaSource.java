// Stand-in for the player kit SDK: the media a player item plays (its video model) and the buffer and cache settings for it.
package com.ss.android.ugc.playerkit.model;

import com.ss.android.ugc.aweme.player.sdk.adapter.VideoModelImpl;

public class MediaSource {
    public VideoModelImpl videoModel;
    public int bufferingTimeout;
    public int networkTimeout;
    public int maxBufferDuration;
    public int minBufferDuration;
    public long preloadSize;
    public int preloadCount;
    public long cacheSize;
    public boolean enableCache;
    public boolean enableReuse;
    public boolean enableSmoothSwitch;
}
