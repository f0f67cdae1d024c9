/*
 * Pairs the fixed access key with a version and device id read afresh from GeckoHelper on each
 * access.
 */
package com.bytedance.ultraman.utils.gecko

/**
 * 给容器的资源加载器用的离线资源配置
 */
object KyGeckoHelper {
    /**
     * 离线资源包所属的频道组
     */
    @JvmStatic
    val accessKey: String = "ky_mivezo_lynx"

    @JvmStatic
    val versionName: String
        get() = GeckoHelper.getAppVersion()

    @JvmStatic
    val deviceId: String
        get() = GeckoHelper.getDeviceId()
}
