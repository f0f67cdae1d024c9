package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.video.preload.api.PreloadCacheConfig

/**
 * No cache directory and no size limit of its own: the preloader's defaults apply.
 */
internal object NoOpPreloadCacheConfig : PreloadCacheConfig
