/*
 * Adapts a list of Aweme items into BasicModeFeedViewHolder pages that share this adapter's
 * fragment and ScreenAdapter. It inflates each page from a fixed layout resource and treats two
 * items as the same when their aid values are equal.
 */
package com.bytedance.mivezo.basic_impl.core

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basic_impl.core.BasicModeFeedViewHolder
import com.bytedance.ultraman.basic_impl.core.FeedItemHolder
import com.bytedance.ultraman.basic_impl.layout.ScreenAdapter

class BasicModeFeedAdapter(context: Context, private val fragment: Fragment, private val feedAdaptationHelper: ScreenAdapter) : BasicModeBaseFeedAdapter<Aweme>(context) {
    companion object {
        @JvmField
        var quickRedirect2: ChangeQuickRedirect? = null
    }

    override fun createViewHolder(itemView: View): FeedItemHolder<Aweme> {
        val patchResult = PatchProxy.proxy(arrayOf(itemView), this, quickRedirect2, false, 1137)
        // The holder receives null as its touch listener, and the feedAdaptationHelper is passed
        // on to it.
        return if (patchResult.isSupported) patchResult.result as FeedItemHolder<Aweme> else BasicModeFeedViewHolder(itemView, fragment, null, feedAdaptationHelper)
    }

    override fun isSameItem(oldItem: Aweme?, newItem: Aweme?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(oldItem, newItem), this, quickRedirect2, false, 1138)
        // The comparison uses safe calls, so two null items match, and a null item also matches an
        // item whose aid is null.
        return if (patchResult.isSupported) patchResult.result as Boolean else oldItem?.aid == newItem?.aid
    }

    override fun getLayoutRes(): Int {
        return 2131558455
    }

}
