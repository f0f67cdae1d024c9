/*
 * Declares the x.scanCode result as carrying one key, result.
 */
package com.bytedance.ies.xbridge.open.model

import com.bytedance.ies.xbridge.model.results.BaseResult

/**
 *
 * x.scanCode 方法 Result 封装
 */
class ScanCodeResult : BaseResult() {

  override fun provideResultList(): List<String> {
    return listOf("result")
  }

  companion object Factory
}
