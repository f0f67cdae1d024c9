/*
 * Supplies the first and last completely visible adapter positions of a LinearLayoutManager as a
 * pair; because it implements the function type, it can be passed as a range strategy to
 * collectChildren.
 */
package com.bytedance.mivezo.generalcard.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object CompleteVisibleRange : (LinearLayoutManager) -> Pair<Int, Int> {
    @JvmField
    var changeRedirect: ChangeQuickRedirect? = null

    fun getRange(manager: LinearLayoutManager): Pair<Int, Int> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(manager), this, changeRedirect, false, 4628)
        return if (proxy.isSupported) {
            // A supported PatchProxy result replaces the manager query.
            proxy.result as Pair<Int, Int>
        } else manager.findFirstCompletelyVisibleItemPosition() to manager.findLastCompletelyVisibleItemPosition()
    }

    override fun invoke(manager: LinearLayoutManager): Pair<Int, Int> = getRange(manager)
}
