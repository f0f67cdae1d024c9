/*
 * Binds one video item into a profile grid cell: bind stores the item, shows its formatted play
 * count (forced to "0" for taken-down items), loads the cover and shows or hides the hot-spot
 * label. The cover click and the last-play mask both read the item stored by the latest bind, so
 * bind must run before either gives a meaningful result. Corner rounding is applied separately
 * through applyCornerRadius. Every method first returns early when the hotfix proxy reports the
 * call as handled.
 */
package com.bytedance.mivezo.m_profile.awemelist
import com.bytedance.ultraman.m_profile.awemelist.RoundFixedRatioFrameLayout

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.e
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.common_feed.helper.AwemeTakeDownChecker
import com.bytedance.mivezo.m_profile.R
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.image.compat.DrawableCompatSetter

open class TeenAwemeViewHolder constructor(itemView: View, clickBlock: (v: View, e: Aweme) -> Unit) : AnimatedViewHolder<Aweme>(itemView) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var dataBound: Boolean = true

    private val playCountView: TextView = itemView.findViewById(R.id.tv_play_count)
    private val lastPlayMask: View = itemView.findViewById(R.id.last_play_mask)
    private val teenHotSpotLabel: ImageView = itemView.findViewById(R.id.teenHotSpotLabel)

    init {
        mCoverView = itemView.findViewById(R.id.iv_cover)
        // The listener reads the stored item when the click happens, so a rebound holder passes
        // its newest item. Before any bind it does nothing.
        mCoverView.setClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7238).isSupported) {
                return@setClickListener
            }
            mData?.run {
                clickBlock(it, this)
            }
        }
    }

    /**
     * Open so subclasses can change how the cover is loaded. It does nothing when the item or its
     * video is missing.
     */
    open fun bindCover() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7240).isSupported) {
            return
        }
        mData?.video?.run { loadCover(this.cover) }
    }

    /**
     * Loads into the cover view under the string key "author_page_video_cover". The option block
     * reads the cover view's layout params, so they must already be set when this runs.
     */
    private fun loadCover(model: UrlModel) {
        if (PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 7241).isSupported) {
            return
        }

        ImageLoaderKit.loadImage(mCoverView, model, "author_page_video_cover") { it.run {
            b(mCoverView.layoutParams.width, mCoverView.layoutParams.height)
            a("AwemeViewHolder")
            a(
                e.a()
                    .a(dpToPx(2))
                    .a()
            )
        } }
    }

    /**
     * Does nothing if the cell has no rounded cover layout. Any other value, including 0 or
     * combined flags such as 3 (1 or 2), gives all four corners the 2dp radius instead of 12dp.
     */
    public fun applyCornerRadius(corner: Int) {
        if (PatchProxy.proxy(arrayOf(corner), this, changeQuickRedirect, false, 7244).isSupported) {
            return
        }
        itemView.findViewById<RoundFixedRatioFrameLayout>(R.id.cover_round_layout)?.let { layout ->
            val large = dpToPx(12).toFloat()
            val small = dpToPx(2).toFloat()
            // Flags 1, 2, 4 and 8 give a single corner the large radius and leave the others at the layout's defaults
            when (corner) {
                1 -> layout.setRadii(topLeft = large)
                2 -> layout.setRadii(topRight = large)
                4 -> layout.setRadii(bottomRight = large)
                8 -> layout.setRadii(bottomLeft = large)
                else -> layout.setRadii(small, small, small, small)
            }
        }
    }

    /**
     * A null item leaves the previously bound item and its views untouched.
     */
    fun bind(aweme: Aweme?) {
        if (PatchProxy.proxy(arrayOf(aweme), this, changeQuickRedirect, false, 7242).isSupported) {
            return
        }
        aweme?.let {
            mData = it
            dataBound = true
            // Missing statistics count as 0, and a null formatter result also shows "0".
            val rawCount = CountFormatter.format(it.statistics?.playCount ?: 0L) ?: "0"
            val playCount = if (AwemeTakeDownChecker.isTakenDown(it)) "0" else rawCount
            playCountView.text = playCount
            bindCover()

            teenHotSpotLabel.visibility = if (it.teenHotSpot == null) View.GONE else View.VISIBLE
            // From API 23 the view's foreground property is set directly. Older versions go
            // through the compat setter instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCoverView.foreground = getDrawableById(com.bytedance.mivezo.uikits.resources.R.drawable.aweme_cover_foreground)
            } else {
                DrawableCompatSetter.setDrawableWithoutCallingInvalidate(mCoverView)
            }
        }
    }

    /**
     * Shows the mask only when lastPlayId equals the bound item's aid. TextUtils.equals treats two
     * nulls as equal, so a null id matches an item whose aid is null.
     */
    public fun updateLastPlayMask(lastPlayId: String?) {
        if (PatchProxy.proxy(arrayOf(lastPlayId), this, changeQuickRedirect, false, 7243).isSupported) {
            return
        }
        lastPlayMask.setVisible(TextUtils.equals(lastPlayId, mData.aid))
    }
}
