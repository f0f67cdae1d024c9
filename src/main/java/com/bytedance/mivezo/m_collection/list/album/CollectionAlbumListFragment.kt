/*
 * Fragment that shows the album list: it keeps the components its base class creates, adds two
 * list components and supplies default module names for tracking.
 */
package com.bytedance.mivezo.m_collection.list.album

import android.util.SparseArray
import com.bytedance.ultraman.m_collection.list.album.component.CollectionAlbumListFragment2
import com.bytedance.mivezo.m_collection.list.album.component.CollectionAlbumListFragment3
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class CollectionAlbumListFragment : KyBaseFragment() {

    // layout resource id
    override val layoutResId: Int = 2131558562

    /**
     * The base class's components are kept; the two components added here follow them, in this
     * order.
     */
    override fun createComponents(): SparseArray<FragmentComponent> =
            super.createComponents()
                    .append(CollectionAlbumListFragment2())
                    .append(CollectionAlbumListFragment3())

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These values apply through putIfNull: root and previous module are collect_tab, while
     * event_module is studying_page.
     */
    override fun TrackParams.addTrackParams() {
        // 配置event tab
        putIfNull("root_module", "collect_tab")
        putIfNull("event_module", "studying_page")
        putIfNull("previous_module", "collect_tab")
    }
}
