/*
 * Callback that receives the previous and current tab ids when TabChangeDispatcher dispatches a
 * change.
 */
package com.bytedance.mivezo.i_home

interface TabChangeListener {
    fun onTabChanged(previousTabId: String, currentTabId: String)
}
