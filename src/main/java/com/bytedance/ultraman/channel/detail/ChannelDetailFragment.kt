/*
 * Builds the channel detail screen as a KyBaseFragment made of FragmentComponents.
 * createComponents appends eleven components to the superclass's set, and one of them is the
 * ChannelDetailKnowledgeTreeFragment held lazily as the card helper. addTrackParams gets that
 * helper through the same getCardHelper call, so the component list and tracking draw on one
 * source. Layout, nav bar lookup and immersion are fixed here. Every member except
 * isImmersionEnabled first calls PatchProxy.proxy and returns its result when isSupported is true.
 */
package com.bytedance.ultraman.channel.detail

import android.util.SparseArray
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.channel.R
import com.bytedance.ultraman.channel.detail.card.ChannelDetailCardBottomSheetFragment
import com.bytedance.mivezo.channel.detail.card.ChannelDetailCardFragment
import com.bytedance.ultraman.channel.detail.card.ChannelDetailKnowledgeAlbumCardFragment
import com.bytedance.mivezo.channel.detail.ChannelDetailFragment2
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardFragment2
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardFragment3
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeTreeFragment
import com.bytedance.ultraman.channel.detail.titlebar.ChannelDetailFragment as ChannelDetailTitleBarComponent
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeJsb
import com.bytedance.ultraman.channel.detail.tree.KnowledgeTreeFragment
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class ChannelDetailFragment : KyBaseFragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read only through getCardHelper, by createComponents and addTrackParams, and created the
     * first time either one asks for it.
     */
    private val cardHelperLazy = lazyValue { ChannelDetailKnowledgeTreeFragment() }

    override val layoutResId: Int?
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1764)
            if (result.isSupported) {
                return result.result as Int?
            }
            return R.layout.k_channel_detail_layout_channel_detail
        }

    override fun createComponents(): SparseArray<FragmentComponent> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1759)
        if (result.isSupported) {
            return result.result as SparseArray<FragmentComponent>
        }
        // The components are appended in this order after whatever the superclass returns. The
        // titlebar ChannelDetailFragment is imported under an alias because its simple name
        // clashes with this class.
        return super.createComponents()
            .append(ChannelDetailFragment2())
            .append(KnowledgeTreeFragment())
            .append(ChannelDetailKnowledgeTreeJsb())
            .append(ChannelDetailCardBottomSheetFragment())
            .append(ChannelDetailKnowledgeAlbumCardFragment())
            .append(ChannelDetailKnowledgeAlbumCardFragment2())
            .append(getCardHelper())
            .append(ChannelDetailCardFragment())
            .append(ChannelDetailTitleBarComponent())
            .append(ChannelDetailKnowledgeAlbumCardFragment3())
            .append(ChannelDetailKnowledgeTreeComponent())
    }

    override fun TrackParams.addTrackParams() {
        if (PatchProxy.proxy(arrayOf(this), this@ChannelDetailFragment, changeQuickRedirect, false, 1761).isSupported) {
            return
        }
        // Sets event_module through putIfNull, then lets the card helper add its own parameters to
        // the same TrackParams object.
        putIfNull("event_module", "channel_sec_page")
        val params = this
        // params captures the outer TrackParams receiver. Inside with, the helper is the innermost
        // implicit receiver, so a TrackParams.addTrackParams that the helper declares takes
        // precedence over this fragment's own.
        with(getCardHelper()) { params.addTrackParams() }
    }

    /**
     * Immersion is turned off directly, with no PatchProxy check, unlike the other members.
     */
    override fun isImmersionEnabled(): Boolean = false

    override fun findNavBarView(rootView: View): View? {
        val result = PatchProxy.proxy(arrayOf(rootView), this, changeQuickRedirect, false, 1763)
        if (result.isSupported) {
            return result.result as View?
        }
        // Searches the fragment's own view rather than the rootView argument. It returns null when
        // the view is not created yet or has no view_bar.
        return view?.findViewById(R.id.view_bar)
    }

    private fun getCardHelper(): ChannelDetailKnowledgeTreeFragment {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1766)
        if (result.isSupported) {
            return result.result as ChannelDetailKnowledgeTreeFragment
        }
        return cardHelperLazy.value
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1765).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
