/*
 * Stores the pager index in a PagerBridge instead of inside LiveData itself. Reads ask the bridge,
 * and writes update the bridge before notifying observers. A private in-memory store is used until
 * setIndexHolder installs a bridge.
 */
package com.bytedance.mivezo.i_home.viewmodel

import androidx.lifecycle.MutableLiveData

// In-memory holder used until a bridge is set
private class PagerIndexStore : PagerBridge {
  /**
   * Starts at 0, so getValue gives 0 before any write.
   */
  private var index: Int = 0

  override fun getCurrentIndex(): Int {
    return index
  }

  override fun setCurrentIndex(index: Int) {
    this.index = index
  }

  /**
   * The smooth flag has no effect here.
   */
  override fun setCurrentIndex(index: Int, smooth: Boolean) {
    this.index = index
  }
}

/**
 * Pager index LiveData whose value is read from and written to a [PagerBridge].
 */
class CurrentPagerItem : MutableLiveData<Int>() {

  private var indexHolder: PagerBridge = PagerIndexStore()
  private var holderSet = false

  val isHolderSet
    get() = holderSet

  /**
   * Returns the bridge's index even when it differs from the last value sent to observers.
   */
  override fun getValue(): Int {
    return indexHolder.getCurrentIndex()
  }

  override fun setValue(value: Int) {
    indexHolder.setCurrentIndex(value)
    super.setValue(value)
  }

  fun setIndexHolder(value: PagerBridge) {
    holderSet = true
    // The old index is not copied into the new bridge.
    indexHolder = value
  }

  fun setIndexAnimated(index: Int, animated: Boolean) {
    setIndexAndNotify(index, animated, true)
  }

  fun setIndexAndNotify(index: Int, animated: Boolean, notify: Boolean) {
    indexHolder.setCurrentIndex(index, animated)
    if (notify) {
      // Calls super so the bridge is not written a second time; when notify is false, observers
      // never see the move.
      super.setValue(index)
    }
  }
}
