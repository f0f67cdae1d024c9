package com.ss.android.ugc.aweme.video.preload;

/**
 * Sizes of one video's preload, in bytes: the whole file, the preloaded part and the downloaded
 * part.
 */
public class PreloadInfo2 {
    public long totalSize;
    public long preloadedSize;
    public long downloadedSize;
}
