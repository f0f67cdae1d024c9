/*
 * Hands out reusable objects in order: acquire returns pooled items by index and only calls
 * creator once the pool runs out, and reset rewinds the index so the same items come back.
 */
package com.bytedance.mivezo.generalcard.ui.util

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ObjectPool<T>(private val creator: () -> T) {

    companion object {
        @JvmField
        var redirector: ChangeQuickRedirect? = null
    }

    private val items = mutableListOf<T>()
    private var index = 0

    /**
     * Items acquired before reset must not still be in use, because the next acquires return them
     * again.
     */
    fun reset() {
        index = 0
    }

    fun acquire(): T {
        val result = PatchProxy.proxy(arrayOf(), this, redirector, false, 4712)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as T
        }
        // Reuse pooled items first, then grow the pool with new ones
        return if (index >= items.size) {
            val item = creator()
            index++
            items.add(item)
            item
        } else {
            items[index++]
        }
    }
}
