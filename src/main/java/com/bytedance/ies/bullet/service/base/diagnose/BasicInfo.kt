package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep

/**
 * What a diagnose session records once at its start: the device and the plugins.
 */
@Keep
class BasicInfo() {
    var deviceInfo: DeviceInfo = DeviceInfo()
    var pluginInfo: PluginInfo = PluginInfo()

    override fun toString(): String = "BasicInfo(platform=${deviceInfo.platform}, plugins=${pluginInfo.plugins.size})"
}
