/*
 * Holds the home pager's shared UI state as LiveData fields that views write through setters and
 * read through the observe methods. Page selection is by name: the name is looked up in mainPages
 * to get an index, and the index goes to CurrentPagerItem, which passes it to the installed
 * PagerBridge and then notifies observeTabIndex observers. Call setMainPages before any name
 * lookup; until then indexOfPage returns 0 and getPageNameAt returns "". LiveData.setValue must
 * run on the main thread, so every setter here must too.
 */
package com.bytedance.mivezo.i_home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bytedance.mivezo.i_home.TabInfo

open class BaseScrollSwitchViewModel : ViewModel() {

  /**
   * Reads of this index come from the installed bridge. Until setPagerIndexHolder runs, the index
   * lives only in a default in-memory store.
   */
  private val pagerItem = CurrentPagerItem()

  /**
   * 主页签列表
   */
  private val mainPages = MutableLiveData<List<TabInfo>>()

  /**
   * 当前活跃的子页页签
   */
  private var currentPage: String? = null

  private val showPage = MutableLiveData<String>()

  /**
   * 是否允许滑动子页
   */
  private val scrollEnabled = MutableLiveData<Boolean>()

  /**
   * Holds (index, offset, state) exactly as passed to setScrollState, with no check or conversion.
   */
  private val scrollState = MutableLiveData<Triple<Int, Float, Int>>()

  private val tabIndex = MutableLiveData<Int>()

  private val pageIndex = MutableLiveData<Int>()

  private val payload = MutableLiveData<Any>()

  /**
   * 底Tab名
   */
  private val bottomTabName = MutableLiveData<String>()

  /**
   * 底Tab label
   */
  private val bottomTabLabel = MutableLiveData<String>()

  private val subTitle = MutableLiveData<String>()

  /**
   * A plain field set only by setCurrentPage. It is separate from the pager index that
   * isCurrentPage uses.
   */
  fun getCurrentPage() = currentPage

  fun setScrollEnabled(enabled: Boolean) {
    scrollEnabled.value = enabled
  }

  /**
   * True once setPagerIndexHolder has been called.
   */
  val isPagerReady
    get() = pagerItem.isHolderSet

  /**
   * Gives "" when no bridge is set; otherwise the page name at the bridge's index. With pages [a,
   * b] and a bridge at 1 this gives "b".
   */
  private val currentPageName: String
    get() = if (!isPagerReady) "" else getPageNameAt(pagerItem.getValue())

  fun setCurrentPage(pageName: String?) {
    currentPage = pageName
  }

  fun setPagerIndexHolder(dataStreamBridge: PagerBridge) {
    pagerItem.setIndexHolder(dataStreamBridge)
  }

  fun setShowPage(showPage: String) {
    this.showPage.value = showPage
  }

  fun setBottomTabName(bottomTabName: String) {
    this.bottomTabName.value = bottomTabName
  }

  fun setBottomTabLabel(bottomTabName: String) {
    bottomTabLabel.value = bottomTabName
  }

  fun setTabIndex(index: Int) {
    tabIndex.value = index
  }

  /**
   * Gives "" when mainPages has no value or the index is outside 0..size-1. With 3 pages, index 3
   * gives "".
   */
  fun getPageNameAt(index: Int): String {
    return mainPages.value?.run {
      if (index < 0 || index >= size) "" else this[index].pageName
    } ?:
    ""
  }

  fun setPageIndex(index: Int) {
    pageIndex.value = index
  }

  /**
   * Scans in order with TextUtils.equals, which treats two nulls as equal, so the first of any
   * duplicate names wins. A missing name and unset pages both return 0, which selects the first
   * page.
   */
  fun indexOfPage(pageName: String?): Int {
    mainPages.value?.also {
      it.indices.forEach { index ->
        if (TextUtils.equals(pageName, it[index].pageName)) {
          return index
        }
      }
    }
    return 0
  }

  fun selectPage(pageName: String?) {
    // Goes through CurrentPagerItem.setValue: the bridge moves first, then observers are notified.
    pagerItem.setValue(indexOfPage(pageName))
  }

  fun setPayload(value: Any?) {
    payload.value = value
  }

  fun isCurrentPage(pageName: String): Boolean {
    // Before a bridge is set, currentPageName is "", so any non-empty name gives false.
    return TextUtils.equals(pageName, currentPageName)
  }

  fun setMainPages(mainPages: List<TabInfo>) {
    this.mainPages.value = mainPages
  }

  fun observePageIndex(owner: LifecycleOwner, observer: Observer<Int?>) {
    pageIndex.observe(owner, observer)
  }

  fun observePayload(owner: LifecycleOwner, observer: Observer<Any>) {
    payload.observe(owner, observer)
  }

  fun observeBottomTabName(owner: LifecycleOwner, observer: Observer<String>) {
    bottomTabName.observe(owner, observer)
  }

  fun observeBottomTabLabel(owner: LifecycleOwner, observer: Observer<String>) {
    bottomTabLabel.observe(owner, observer)
  }

  fun observeSubTitle(owner: LifecycleOwner, observer: Observer<String>) {
    subTitle.observe(owner, observer)
  }

  fun observeShowPage(owner: LifecycleOwner, observer: Observer<String>) {
    showPage.observe(owner, observer)
  }

  fun observeTabIndex(owner: LifecycleOwner, observer: Observer<Int>) {
    // Observers get the indices sent by selectPage and selectPageAnimated, not the values given to
    // setTabIndex.
    pagerItem.observe(owner, observer)
  }

  fun observeScrollEnabled(owner: LifecycleOwner, observer: Observer<Boolean>) {
    scrollEnabled.observe(owner, observer)
  }

  fun selectPageAnimated(pageName: String, animated: Boolean) {
    // Always notifies observers; the animated flag is passed on to the bridge.
    pagerItem.setIndexAnimated(indexOfPage(pageName), animated)
  }

  fun setScrollState(
    index: Int,
    offset: Float,
    state: Int
  ) {
    scrollState.value = Triple(index, offset, state)
  }

  fun observeScrollState(owner: LifecycleOwner, observer: Observer<Triple<Int, Float, Int>>) {
    scrollState.observe(owner, observer)
  }
}
