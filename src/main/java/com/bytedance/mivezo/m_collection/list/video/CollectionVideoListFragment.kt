/*
 * Shows the collection's video list using a fixed item layout and two fragment components added on
 * top of the base fragment's components. It also fills in tracking parameters naming the modules
 * for this page.
 */
package com.bytedance.mivezo.m_collection.list.video

import android.util.SparseArray
import com.bytedance.mivezo.m_collection.R
import com.bytedance.ultraman.m_collection.list.video.component.CollectionVideoListFragment2
import com.bytedance.mivezo.m_collection.list.video.component.CollectionVideoListFragment3
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.common.component.fragment.FragmentComponent

/**
 * 视频列表
 */
class CollectionVideoListFragment : KyBaseFragment() {

    private val layoutResId2 = R.layout.collection_fragment_video_list_item

    override val layoutResId: Int?
        get() = layoutResId2

    /**
     * The two components are appended after whatever the base fragment already creates, so they
     * come last in the returned array.
     */
    override fun createComponents(): SparseArray<FragmentComponent> {
        return super.createComponents()
            .append(CollectionVideoListFragment2())
            .append(CollectionVideoListFragment3())
    }

    /**
     * Both the root and previous module point at the collect tab. The event module names the
     * collect page.
     */
    override fun TrackParams.addTrackParams() {
        putIfNull("root_module", "collect_tab")
        putIfNull("event_module", "collect_page")
        putIfNull("previous_module", "collect_tab")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
