/*
 * Collects the child views of a RecyclerView whose adapter positions lie in the range its
 * LinearLayoutManager reports as visible. The public entry passes first and last visible positions
 * to a private collector, which orders the pair, walks every position between them and keeps only
 * positions that currently have a view. Any other layout manager yields an empty list.
 */
package com.bytedance.mivezo.generalcard.ui.visible

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import kotlin.math.max
import kotlin.math.min

object VisibleChildren {

    @JvmField
    var redirector: ChangeQuickRedirect? = null

    @JvmStatic
    fun getVisibleChildList(view: RecyclerView): List<View> {
        val patchResult = PatchProxy.proxy(arrayOf(view), null, redirector, true, 4705)
        if (patchResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patchResult.result as List<View>
        }
        return collectVisibleChildren(view) {
            // When nothing is visible both calls return NO_POSITION (-1), so the range is -1..-1,
            // no view is found and the list is empty.
            it.findFirstVisibleItemPosition() to it.findLastVisibleItemPosition()
        }
    }

    @JvmStatic
    private fun collectVisibleChildren(
        view: RecyclerView,
        block: (LinearLayoutManager) -> Pair<Int, Int>
    ): List<View> {
        val patchResult = PatchProxy.proxy(arrayOf(view, block), null, redirector, true, 4706)
        if (patchResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patchResult.result as List<View>
        }
        // The as? cast accepts LinearLayoutManager subclasses; any other manager, or none, gives
        // null.
        val layoutManager = view.layoutManager as? LinearLayoutManager
        return if (layoutManager != null) {
            val result = mutableListOf<View>()
            // The block may return the positions in either order
            block(layoutManager).run {
                val start = min(first, second)
                val end = max(first, second)
                for (pos in start..end) {
                    val child = layoutManager.findViewByPosition(pos)
                    // findViewByPosition returns null for a position with no attached view, and
                    // such positions are skipped.
                    if (child != null) {
                        result.add(child)
                    }
                }
            }
            result
        } else {
            listOf()
        }
    }
}
