/*
 * Defines the lifecycle that item holders wrapping a plain View must implement: onCreate,
 * bindData, onAttach and onDetach. bindParentHolder stores the context and then notifies
 * onParentHolderChanged. The stored parent is a strong reference that is kept until it is replaced
 * or set to null.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

/**
 * 所有的ViewHoder基类
 *
 * 有强引用ParentHolder，注意释放ParentHolder
 */
abstract class BaseItemViewHolder<D>(val itemView: View) {

    var parentHolder: ViewHolderContext? = null

    fun bindParentHolder(parentHolder: ViewHolderContext?) {
        if (PatchProxy.proxy(arrayOf(parentHolder), this, changeQuickRedirect, false, 4660).isSupported) {
            return
        }
        // The field is assigned before the hook runs, so an override of onParentHolderChanged
        // already sees the new parentHolder.
        this.parentHolder = parentHolder
        onParentHolderChanged(parentHolder)
    }

    // 父Holder改变了
    open fun onParentHolderChanged(parentHolder: ViewHolderContext?) {
    }

    abstract fun onCreate()

    abstract fun bindData(data: D?, position: Int)

    abstract fun onAttach()

    abstract fun onDetach()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
