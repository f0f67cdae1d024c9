package com.bytedance.ultraman.crossplatform.gecko.init

/** Monitoring setup of the offline-resource SDK: its events go to the app's tracker. */
class GeckoMonitorConfig
