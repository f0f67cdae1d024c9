/*
 * Stores the new current tab id, then calls onTabChanged on each listener in list order with both
 * ids.
 */
package com.bytedance.mivezo.i_home

object TabChangeDispatcher {
    private val listeners: ArrayList<TabChangeListener> = ArrayList()
    private var currentTabId: String = ""

    fun dispatchTabChange(previousTabID: String, currentTabID: String) {
        this.currentTabId = currentTabID
        for (listener in listeners) {
            listener.onTabChanged(previousTabID, currentTabID)
        }
    }
}
