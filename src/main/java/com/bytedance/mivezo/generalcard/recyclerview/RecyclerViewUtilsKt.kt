/*
 * RecyclerView extensions that read visible positions from a LinearLayoutManager and map a
 * position range to the attached child views, all sharing one file-level PatchProxy redirect.
 */
package com.bytedance.mivezo.generalcard.recyclerview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

fun RecyclerView.getVisibleChildList(): List<View> {
    val proxy = PatchProxy.proxy(arrayOf(this), null, changeRedirect, true, 4633)
    return if (proxy.isSupported) {
        proxy.result as List<View>
    } else collectChildren(VisibleRange)
}

fun RecyclerView.getCompleteVisibleChildList(): List<View> {
    val proxy = PatchProxy.proxy(arrayOf(this), null, changeRedirect, true, 4632)
    return if (proxy.isSupported) {
        proxy.result as List<View>
    } else collectChildren(CompleteVisibleRange)
}

fun RecyclerView.getLastVisibleChildIdx(): Int {
    val proxy = PatchProxy.proxy(arrayOf(this), null, changeRedirect, true, 4630)
    if (proxy.isSupported) {
        return proxy.result as Int
    }
    // A missing or non-linear layout manager gives -1, the same value LinearLayoutManager returns
    // when nothing is visible.
    return (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
}

fun RecyclerView.getFirstVisibleChildIdx(): Int {
    val proxy = PatchProxy.proxy(arrayOf(this), null, changeRedirect, true, 4631)
    if (proxy.isSupported) {
        return proxy.result as Int
    }
    return (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
}

/**
 * range picks which ends to use, such as VisibleRange or CompleteVisibleRange; a non-linear layout
 * manager gives an empty list.
 */
private fun RecyclerView.collectChildren(range: (LinearLayoutManager) -> Pair<Int, Int>): List<View> {
    val proxy = PatchProxy.proxy(arrayOf(this, range), null, changeRedirect, true, 4634)
    if (proxy.isSupported) {
        return proxy.result as List<View>
    }
    val manager = layoutManager as? LinearLayoutManager
    if (manager != null) {
        val result = mutableListOf<View>()
        range(manager).let { (l, h) ->
            for (i in minOf(l, h)..maxOf(l, h)) {
                manager.findViewByPosition(i)?.let { result.add(it) }
            }
        }
        return result
    }
    return emptyList()
}

@JvmField
var changeRedirect: ChangeQuickRedirect? = null
