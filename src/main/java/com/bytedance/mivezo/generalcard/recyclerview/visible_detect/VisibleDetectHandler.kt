/*
 * Turns each scroll of a RecyclerView into a list of beans describing how much of each item's
 * chosen view is vertically visible inside the list. onScrolled builds the list from the visible
 * children and passes it, with the vertical delta dy, to the constructor callback. It then resets
 * both object pools. Only children whose holder implements VisibleViewProvider and returns a view
 * are reported.
 */
package com.bytedance.mivezo.generalcard.recyclerview.visible_detect

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.ui.util.ObjectPool
import com.bytedance.mivezo.generalcard.ui.visible.VisibleChildren
import kotlin.math.max
import kotlin.math.min

class VisibleDetectHandler(callback: (List<VisibleDetectBean>, Int) -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * 频繁进行new global visible rect领域模型，使用对象池扩大性能
     */
    private val rectPool = ObjectPool { Rect() }

    /**
     * 频繁进行VisibleDetectBean创建对象，使用对象池扩大性能
     */
    private val beanPool = ObjectPool { VisibleDetectBean() }

    /**
     * callback
     */
    private val visibilityCallback: ((List<VisibleDetectBean>, Int) -> Unit) = callback

    /**
     * 找子view，list找指定类型
     */
    private fun collectVisibleItems(view: RecyclerView): List<VisibleDetectBean> {
        // When PatchProxy reports the call as supported, its result replaces the computed list.
        val result = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4680)
        if (result.isSupported) {
            return result.result as List<VisibleDetectBean>
        }
        var list = mutableListOf<VisibleDetectBean>()
        // itemView中可见的子元素
        var subVisibles = VisibleChildren.getVisibleChildList(view)
        // RV全局可见区域
        var globalVisibleRect = rectPool.acquire()
        // The list's own on-screen rect bounds the overlap computed for each item below.
        view.getGlobalVisibleRect(globalVisibleRect)
        for ((sub, subView) in subVisibles.withIndex()) {
            var itemHolder = view.findContainingViewHolder(subView) ?: continue
            // 子项holder必须支持可检测
            if (itemHolder !is VisibleViewProvider) continue
            // 触发可见性view
            var visibleView = itemHolder.getView() ?: continue

            var visibleBean = rectPool.acquire()
            // Views with no on-screen part, where getGlobalVisibleRect returns false, are skipped.
            if (!visibleView.getGlobalVisibleRect(visibleBean)) continue
            // 可见性rect在RV内部是否可见
            if (visibleBean.bottom <= globalVisibleRect.top || visibleBean.top >= globalVisibleRect.bottom) continue

            // Clamping to the list's rect gives the overlap; for example, an item rect from 100 to
            // 400 inside a list rect from 250 to 1000 yields 400 - 250 = 150 visible pixels.
            val visibleStartTop = max(visibleBean.top, globalVisibleRect.top)
            val visibleEndBottom = min(visibleBean.bottom, globalVisibleRect.bottom)
            beanPool.acquire().let { bean ->
                bean.setPosition(view.getChildAdapterPosition(subView))
                bean.setVisibleHeight(visibleEndBottom - visibleStartTop)
                // The full view height lets the callback relate the visible height to the item's
                // size.
                bean.setTotalHeight(visibleView.height)
                bean.setVisibleHelper(itemHolder)
                bean
            }.run {
                list.add(this)
            }
        }
        return list
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // When supported, neither the callback nor the pool reset runs.
        if (PatchProxy.proxy(arrayOf(recyclerView, dx, dy), this, changeQuickRedirect, false, 4681).isSupported) {
            return
        }
        super.onScrolled(recyclerView, dx, dy)
        var list = collectVisibleItems(recyclerView)
        visibilityCallback.invoke(list, dy)
        // The pooled rects and beans are handed out again on the next scroll, so the callback must
        // not keep them.
        rectPool.reset()
        beanPool.reset()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
