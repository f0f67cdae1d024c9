/*
 * Implements IExploreService by naming ExploreFeedFragment as the explore page's fragment class;
 * @Keep stops code shrinkers from removing or renaming this class.
 */
package com.bytedance.mivezo.explore.impl.service

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.explore.api.IExploreService
import com.bytedance.ultraman.explore.impl.ui.fragment.ExploreFeedFragment

@Keep
class ExploreService : IExploreService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun provideExploreFragmentClass(): Class<out Fragment> {
        return ExploreFeedFragment::class.java
    }

    /**
     * Past the PatchProxy check the body is empty, so the given listener is neither stored nor
     * attached.
     */
    override fun addExplorePageScrollListener(listener: RecyclerView.OnScrollListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 4096).isSupported) {
            return
        }
    }
}
