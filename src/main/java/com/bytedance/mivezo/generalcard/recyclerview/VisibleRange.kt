/*
 * Supplies the first and last at least partly visible adapter positions of a LinearLayoutManager
 * as a pair; it is the partial-visibility counterpart of CompleteVisibleRange and is used by
 * getVisibleChildList.
 */
package com.bytedance.mivezo.generalcard.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object VisibleRange : (LinearLayoutManager) -> Pair<Int, Int> {
    @JvmField
    var changeRedirect: ChangeQuickRedirect? = null

    fun getRange(manager: LinearLayoutManager): Pair<Int, Int> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(manager), this, changeRedirect, false, 4629)
        return if (proxy.isSupported) {
            // A supported PatchProxy result replaces the two manager queries.
            proxy.result as Pair<Int, Int>
        } else manager.findFirstVisibleItemPosition() to manager.findLastVisibleItemPosition()
    }

    override fun invoke(manager: LinearLayoutManager): Pair<Int, Int> = getRange(manager)
}
