package com.bytedance.ultraman.image_sync

import com.bytedance.lighten.core.a_2

/** The image loader's callbacks of the app: image cache events reach ImageSyncManager's listeners. */
class ImageSyncCallbacks private constructor() : a_2 {
    companion object {
        @JvmStatic
        val instance: ImageSyncCallbacks by lazy { ImageSyncCallbacks() }
    }
}
