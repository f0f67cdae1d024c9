/*
 * Base config carrying a single private float scale.
 */
package com.bytedance.kit.nglynx

import com.bytedance.ies.bullet.service.base.config.BaseConfig

class LynxFloatConfig(private val scale: Float) : BaseConfig() {
}
