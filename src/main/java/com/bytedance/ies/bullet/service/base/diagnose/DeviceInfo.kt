/*
 * Holds descriptive device fields as nullable strings, all null by default except platform, which
 * starts as "Android"; @Keep stops shrinking from removing it.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep

@Keep
class DeviceInfo() {
    var platform: String = "Android"
    var osVersion: String? = null
    var platformVersion: String? = null
    var screenPpi: String? = null
    var screen: String? = null
    var cpuArch: String? = null
    var osName: String? = null
    var deviceModel: String? = null
    var deviceScore: String? = null
    var model: String? = null
}
