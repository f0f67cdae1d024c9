package com.bytedance.ultraman.crossplatform.gecko.offline

import com.bytedance.mivezo.crossplatform.gecko.setting.KyGeckoWebOfflinePrefixListSettings

/**
 * Web pages whose url starts with one of the prefixes are served from the offline packages.
 */
class OfflineWebInterceptor {
    companion object {
        /**
         * The prefixes from the remote settings; none when the settings have no list.
         */
        fun getPrefixList(): List<String> =
            KyGeckoWebOfflinePrefixListSettings.getOfflinePrefixList() ?: emptyList()
    }
}
