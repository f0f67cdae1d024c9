/*
 * Shows the collection tab screen: it inflates its layout, adds a CollectionTabFragment2 component
 * to the base fragment's components, tags tracking with the collect_page module, and makes the
 * status bar use dark icons.
 */
package com.bytedance.mivezo.m_collection.tab
import com.bytedance.ultraman.m_collection.tab.CollectionTabFragment2

import android.util.SparseArray
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.ies.ugc.aha.util.statusbar.Statusbar
import com.bytedance.mivezo.m_collection.R
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.mivezo.utils.track.TrackParams
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class CollectionTabFragment : KyBaseFragment() {

    override val layoutResId: Int = R.layout.collection_fragment_tab

    override fun createComponents(): SparseArray<FragmentComponent> {
        // Adds to the collection the base fragment builds rather than replacing it, so its
        // components still run.
        return super.createComponents().append(CollectionTabFragment2())
    }

    override fun TrackParams.addTrackParams() {
        putIfNull("root_module", "collect_page")
        putIfNull("event_module", "collect_page")
    }

    override fun findNavBarView(rootView: View): View? =
        view?.findViewById<RelativeLayout>(R.id.collection_fragment_nav_bar_dark_space)

    override fun setupImmersionBar(view: View) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        // The spacer's height is set to the status bar height, so the content below it starts
        // under the status bar; with no view present nothing is resized.
        this.view?.findViewById<View>(R.id.iv_collection_status_dark_space)?.apply {
            modifyLayoutParams {
                height = Statusbar.getStatusBarHeight()
            }
        }
    }

}
