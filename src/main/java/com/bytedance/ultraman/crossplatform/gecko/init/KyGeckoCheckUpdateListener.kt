package com.bytedance.ultraman.crossplatform.gecko.init

import com.bytedance.geckox.listener.CheckUpdateListener

/** Told of the offline-resource update checks. */
class KyGeckoCheckUpdateListener : CheckUpdateListener
