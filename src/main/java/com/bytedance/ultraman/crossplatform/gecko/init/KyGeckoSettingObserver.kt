package com.bytedance.ultraman.crossplatform.gecko.init

/** Follows the offline-resource settings that the server hands out. */
class KyGeckoSettingObserver
