/*
 * Whether dispatch is on is read from PadModelSupport on every call.
 */
package com.bytedance.ies.ugc.aha.util

import com.bytedance.ies.ugc.aha.util.pad.PadModelSupport

/**
 * 是否把配置变化（旋转、分屏等）分发给监听者；只在平板机型上打开
 */
object ConfigChangeSwitch {
    fun isEnabled(): Boolean = PadModelSupport.isPadModel
}
