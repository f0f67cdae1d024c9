/*
 * Gives models a lazily created extra map by storing it in innerExtraMap and routing extraMap,
 * clear and release through ExtraMapHolder.ExtraMapHelper, each after letting PatchProxy take over
 * when it reports the call as supported.
 */
package com.bytedance.mivezo.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class ExtraModel : ExtraMapHolder {

  override var innerExtraMap: KyHashMap? = null

  /**
   * Creates the map on first read, so callers get the same instance until release.
   */
  override val extraMap: KyHashMap?
    get() {
      val proxyResult =
          PatchProxy.proxy(arrayOf(), this, ExtraModel.changeQuickRedirect,
              false, 624)
      if (proxyResult.isSupported) {
        return (proxyResult.result as KyHashMap?)
      }
      return ExtraMapHolder.ExtraMapHelper.getOrCreateInnerExtraMap(this)
    }

  override fun clear() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, ExtraModel.changeQuickRedirect, false,
            625).isSupported) {
      return
    }
    return ExtraMapHolder.ExtraMapHelper.clearExtraMap(this)
  }

  /**
   * Empties the map, then drops it; the next extraMap read allocates a new empty one.
   */
  fun release() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
            626).isSupported) {
      return
    }
    ExtraMapHolder.ExtraMapHelper.reset(this)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
