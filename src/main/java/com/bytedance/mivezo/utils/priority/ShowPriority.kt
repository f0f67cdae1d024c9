package com.bytedance.mivezo.utils.priority

import android.content.Context

interface ShowPriority {
    fun getPriority(): Int
    /**
     * Defaults to null, so implementers without a context need not override it.
     */
    fun getContext(): Context? = null
    fun isShowing(): Boolean
    fun show()
    fun dismiss()
    fun addShowListener(listener: Function1<ShowPriority, Unit>)
    fun removeShowListener(listener: Function1<ShowPriority, Unit>)
}
