/*
 * Holds the single x.scanCode argument, cameraOnly, read from the bridge params with false when
 * absent; provideParamList names that same key.
 */
package com.bytedance.ies.xbridge.open.model

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.XBridgeParamUtils
import com.bytedance.ies.xbridge.model.params.BaseParams

/**
 *
 * x.scanCode 方法 Params 封装
 */
class ScanCodeParams : BaseParams() {
  var cameraOnly = false;

  companion object Factory {
    fun create(params: BridgeParams): ScanCodeParams? {
      return ScanCodeParams().apply {
        cameraOnly = XBridgeParamUtils.getBoolean(params, "cameraOnly", false)
      }
    }

  }

  override fun provideParamList(): List<String> {
    return listOf("cameraOnly")
  }
}
