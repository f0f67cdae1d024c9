/*
 * Contract for the explore service, looked up by class through ServiceManager: attach a scroll
 * listener, get the fragment class.
 */
package com.bytedance.mivezo.explore.api

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.news.common.service.manager.IService

@Keep
interface IExploreService : IService {

    fun addExplorePageScrollListener(listener: RecyclerView.OnScrollListener)

    fun provideExploreFragmentClass(): Class<out Fragment>
}
