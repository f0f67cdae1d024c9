/*
 * Contract for items that PriorityStrategyMap keys by getPriority; getContext2 returns null unless
 * an implementation overrides it.
 */
package com.bytedance.mivezo.utils.priority

import android.content.Context

interface ShowPriority {
    fun getPriority(): Int
    fun getContext2(): Context? = null
    fun isShowing2(): Boolean
    fun show2()
    fun dismiss2()
    fun addShowListener(block: (ShowPriority) -> Unit)
    fun removeShowListener(block: (ShowPriority) -> Unit)
}
