package com.bytedance.ultraman.crossplatform.gecko.init

/** Registers the app's resource channels with the offline-resource SDK. */
class KyGeckoRegisterImpl
