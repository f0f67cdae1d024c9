/*
 * Supplies a lazily built DataCenter for an item holder. It is scoped to a ViewModelStoreOwner
 * that is stored as a tag on the item view, so later lookups on the same view reuse the same
 * store. The value is null when there is no parent context or fragment.
 */
@file:JvmName("DataCenterFactory")

package com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.R
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.ViewModelHelper

@JvmField
var quickRedirect: ChangeQuickRedirect? = null

fun BaseItemViewHolder<*>.createDataCenter(): Lazy<DataCenter?> {
    val result = PatchProxy.proxy(arrayOf(this), null, quickRedirect, true, 4662)
    if (result.isSupported) {
        return result.result as Lazy<DataCenter?>
    }
    // With LazyThreadSafetyMode.NONE there is no locking, so first access from two threads can run
    // the initializer twice.
    return lazy(LazyThreadSafetyMode.NONE) {
        val lazyResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 4661)
        if (lazyResult.isSupported) {
            return@lazy lazyResult.result as DataCenter?
        }
        val initVMTag = itemView.getTag(R.id.ugc_general_card_view_model_store_owner)
        val vmStoreOwner = if (initVMTag is ViewModelStoreOwner) {
            initVMTag
        } else {
            object : ViewModelStoreOwner {
                private val store = ViewModelStore()
                override fun getViewModelStore(): ViewModelStore = store
            }
        }
        // The owner is written back so that a newly created owner is found again by later calls on
        // the same view.
        itemView.setTag(
            R.id.ugc_general_card_view_model_store_owner, vmStoreOwner
        )
        // parentHolder is read on first access, not when createDataCenter is called. A null parent
        // or fragment yields null, and lazy caches that null for good.
        parentHolder?.fragment
            ?.let { fragment ->
                var viewModelProvider = ViewModelHelper.getViewModelProvider(fragment, vmStoreOwner)
                DataCenter.of(viewModelProvider, fragment)
            }
    }
}
