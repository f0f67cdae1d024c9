/*
 * Binds a list of Aweme items to TeenAwemeViewHolder cells, with indexes worked out in groups of
 * three, and tells each holder through applyCornerRadius codes where its cell sits. Clicks go to
 * the lambda given at construction, and keyword reaches every bound holder's updateLastPlayMask.
 * Setting keyword or a non-null list redraws all items.
 */
package com.bytedance.ultraman.m_profile.awemelist
import com.bytedance.mivezo.m_profile.awemelist.TeenAwemeViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.adapter.KyAnimatedAdapter

class TeenAwemeAdapter(private val awemeClickListener: (View, Aweme) -> Unit) :
    KyAnimatedAdapter() {
    var keyword: String? = null
        set(p) {
            if (PatchProxy.proxy(arrayOf(p), this@TeenAwemeAdapter, quickRedirect, false, 7182).isSupported) {
                return
            }
            field = p
            notifyDataSetChanged()
        }

    override fun setData(e: List<Aweme>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(e), this@TeenAwemeAdapter, quickRedirect, false, 7181).isSupported) {
            return
        }
        // A null list is ignored, and the current items stay shown.
        if (e != null) {
            this.mItems = e
            notifyDataSetChanged()
        }
    }

    /**
     * Index of the first item in the last group of three: 7 items give 6/3*3 = 6, and 6 items give
     * 5/3*3 = 3.
     */
    private val lastRowStartIndex: Int
        get() {
            val PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TeenAwemeAdapter, quickRedirect, false, 7180)
            return if (PatchProxyResult.isSupported) {
                PatchProxyResult.result as Int
            } else (data.size - 1) / 3 * 3
        }


    /**
     * Index 2, or the last index when there are fewer than three items (2 items give 1).
     */
    private val thirdItemIndex: Int
        get() {
            val PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this@TeenAwemeAdapter, quickRedirect, false, 7183)
            return if (PatchProxyResult.isSupported) {
                PatchProxyResult.result as Int
            } else Math.min(data.size - 1, 2)
        }

    /**
     * True for the last index and for size-1-size%3: with 8 items that is 7 and 5, and with 6
     * items both are 5.
     */
    private fun isRowEnd(position: Int): Boolean {
        val PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this@TeenAwemeAdapter, quickRedirect, false, 7184)
        var result = if (PatchProxyResult.isSupported) {
            PatchProxyResult.result as Boolean
        } else {
            (position == data.size - 1) || (position == (data.size - 1 - data.size % 3))
        }
        return result
    }

    /**
     * Every bind calls it with 0 first, then with each code whose test matches, and one cell can
     * get several. In a 3-item list, position 0 gets 1 and 8, and position 2 gets 4 and 2.
     */
    private fun applyPositionFlags(viewHolder: TeenAwemeViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(viewHolder, java.lang.Integer.valueOf(position)), this@TeenAwemeAdapter, quickRedirect, false, 7185).isSupported) {
            return
        }
        viewHolder.applyCornerRadius(0)
        if (position == 0) {
            viewHolder.applyCornerRadius(1)
        }
        if (isRowEnd(position)) {
            viewHolder.applyCornerRadius(4)
        }
        if (position == thirdItemIndex) {
            viewHolder.applyCornerRadius(2)
        }
        if (position == lastRowStartIndex) {
            viewHolder.applyCornerRadius(8)
        }
    }

    override fun onCreateBasicViewHolder(viewGroup: ViewGroup, n: Int): RecyclerView.ViewHolder {
        val PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(viewGroup, Integer.valueOf(n)), this@TeenAwemeAdapter, quickRedirect, false, 7186)
        return if (PatchProxyResult.isSupported) {
            PatchProxyResult.result as RecyclerView.ViewHolder
        } else TeenAwemeViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_teen_aweme, viewGroup, false), awemeClickListener)

    }

    override fun onBindBasicViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (PatchProxy.proxy(arrayOf(viewHolder, Integer.valueOf(i)), this@TeenAwemeAdapter, quickRedirect, false, 7179).isSupported) {
            return
        }
        if (viewHolder !is TeenAwemeViewHolder) return
        // An index outside mItems passes null to bind instead of throwing.
        val aweme = mItems.getOrNull(i)
        viewHolder.bind(aweme)
        viewHolder.setDataBound(true)
        viewHolder.updateLastPlayMask(keyword)
        applyPositionFlags(viewHolder, i)
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
