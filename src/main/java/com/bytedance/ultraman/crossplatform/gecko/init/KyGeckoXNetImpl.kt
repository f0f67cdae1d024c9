package com.bytedance.ultraman.crossplatform.gecko.init

import android.content.Context

/** The network stack that the offline-resource SDK downloads with: the app's own client. */
class KyGeckoXNetImpl(private val context: Context)
