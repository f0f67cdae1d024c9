package com.ss.android.ugc.aweme.video.preload;

public interface PreloadMediaLoaderFactory {
}
