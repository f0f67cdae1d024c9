/*
 * Binds one Aweme feed item to a full-page holder: it finds the child views, attaches avatar and
 * bottom-bar widgets through a WidgetManager that shares the base class's dataCenter, and on each
 * bind pushes item parameters and rank into that dataCenter for the widgets to read. Playback goes
 * through the base controller. tryPlay registers a listener, starts the item and sets played, and
 * resolveVideoPlayVM then resumes with play instead. onPageSelected starts play only when the
 * hosting KyBaseFragment is visible to the user, and otherwise clears played so the next resolve
 * retries.
 */
package com.bytedance.ultraman.basic_impl.core

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.RequestPriority
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.ultraman.basemodel.VideoModel
import com.bytedance.ultraman.basic_impl.R
import com.bytedance.mivezo.basic_impl.core.BasicModeBaseFeedViewHolder
import com.bytedance.mivezo.basic_impl.utils.hasUrlList
import com.bytedance.mivezo.basic_impl.description.DescFoldView
import com.bytedance.mivezo.basic_impl.impl.ui.widget.BasicModeAvatarWidget
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeItemParams
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeMiniSeekBarWidgetView
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeVideoBottomBarWidget
import com.bytedance.ultraman.basic_impl.layout.ScreenAdapter
import com.bytedance.mivezo.basic_impl.layout.TakeDownUtils
import com.bytedance.mivezo.basic_impl.quick.player.PlayerController
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.isDebounced
import com.ss.android.ugc.aweme.arch.widgets.base.WidgetManager
import com.ss.android.ugc.aweme.base.utils.ViewUtils

class BasicModeFeedViewHolder(itemView: View, fragment: Fragment, listener: View.OnTouchListener?, private val feedAdaptationHelper: ScreenAdapter) :
        BasicModeBaseFeedViewHolder<Aweme>(itemView, fragment, listener) {

    private val widgetsContainer: ConstraintLayout
    private val avatarBlock: View
    private val descContainer: ViewGroup
    private val authorLayout: LinearLayout
    private val authorNameView: DmtTextView
    private val seekBarBlock: View
    private val bottomBlock: View
    private val secondLabel: DmtTextView
    private val descFoldView: DescFoldView

    private var widgetManager: WidgetManager? = null
    private var played = false
    private var pageSelected = false

    init {
        widgetsContainer = itemView.findViewById(R.id.feed_item_widgets_container)

        avatarBlock = itemView.findViewById(R.id.feed_item_avatar_block)
        descContainer = itemView.findViewById<ViewGroup>(R.id.desc_container_fl)
        authorLayout = itemView.findViewById<LinearLayout>(R.id.feed_item_author_layout)
        authorNameView = itemView.findViewById<DmtTextView>(R.id.feed_item_tv_author_name)
        seekBarBlock = itemView.findViewById(R.id.feed_item_seek_bar_block)
        bottomBlock = itemView.findViewById(R.id.feed_item_bottom_block)
        secondLabel = itemView.findViewById<DmtTextView>(R.id.feed_item_second_label)

        descFoldView = DescFoldView()

        // Both calls rely on the views found above, since setupDataCenter loads widgets into
        // avatarBlock and seekBarBlock.
        setupDataCenter()
        dispatchPlayback()
    }

    fun onTouch(v: View?, event: MotionEvent?) {

    }

    /**
     * The base release runs first, and the fold view's layout is flushed afterwards.
     */
    override fun release() {
        super.release()
        descFoldView.flushLayout()
    }


    /**
     * First play goes through tryPlay so the listener is registered and played is set; later calls
     * only resume the controller.
     */
    fun resolveVideoPlayVM() {
        if (!played)
            tryPlay()
        else controller.play()
    }

    private fun dispatchPlayback() {
        authorLayout.setOnClickListener(ClickGuard)
        // The fold view is bound to the whole item view once, here, and bindAweme later only feeds
        // it data.
        descFoldView.bindViews(itemView, itemView.context, 4)
    }

    /**
     * 点击拦截器
     */
    private object ClickGuard : View.OnClickListener {
        override fun onClick(v: View?) {
            v.isDebounced() ?: return
            ToastHelper.showToast(R.string.basic_click_too_fast)
        }
    }

    /**
     * Nothing happens when there is no current item, and played stays false, so a later resolve
     * tries again.
     */
    private fun tryPlay() {
        val aweme = getItem()
        if (null != aweme) {
            controller.addListener(videoPlayListener)
            Logger.i("player", "TeenFeedViewHolder tryPlay")
            controller.tryPlay(aweme)
            played = true
        }
    }

    /**
     * Rebinds the current item at its current position and undims it, and clears pageSelected
     * until onPageSelected runs.
     */
    override fun activate() {
        super.activate()
        pageSelected = false
        bindData(getItem(), getPosition())
        setDimmed(false)
        descFoldView.markPendingRestore()
    }

    private fun setupDataCenter() {
        // The widgets read item data from the dataCenter that bindData fills, so the manager must
        // share that same dataCenter.
        widgetManager = WidgetManager.of(fragment, itemView)
        widgetManager?.setDataCenter(dataCenter)
        widgetManager?.let {
            it.load(avatarBlock, BasicModeAvatarWidget())
            // Hide the overlay widgets while the seek bar is being dragged
            it.loadInto(seekBarBlock.id, BasicModeVideoBottomBarWidget(object : BasicModeMiniSeekBarWidgetView.TrackingListener {
                override fun onTrackingChanged(tracking: Boolean) {
                    setWidgetsVisibility(if (tracking) View.GONE else View.VISIBLE)
                }
            }))
        }
    }

    private fun bindAuthorName(aweme: Aweme) {
        // Prefixes the author's nickname with "@", so a nickname "abc" is shown as "@abc".
        authorNameView.text = "@${aweme.author.nickname}"
    }

    private fun hideSecondLabel(aweme: Aweme) {
        secondLabel.visibility = View.GONE
    }

    /**
     * The seek bar block is left out on purpose, so the bar stays visible while the other overlays
     * hide during a drag.
     */
    fun setWidgetsVisibility(visibility: Int) {
        authorLayout.visibility = visibility
        descContainer.visibility = visibility
        avatarBlock.visibility = visibility
        bottomBlock.visibility = visibility
    }

    /**
     * The cover is shown on every bind, but an image load starts only when the display cover has a
     * URL list; the placeholder background is set in either case.
     */
    private fun bindCover(videoModel: VideoModel?) {
        coverImage.visibility = View.VISIBLE
        val cover: UrlModel? = videoModel?.displayCover
        val width = videoModel?.width ?: 0
        val height = videoModel?.height ?: 0
        if (cover.hasUrlList()) {
            ImageLoaderKit.loadImage(coverImage, cover, "basic_mode_video_page_video_cover")
        }
        coverImage.setBackgroundResource(R.drawable.bg_common_placeholder)
    }

    private fun bindItemViews(aweme: Aweme) {
        // Resetting before adapting keeps one item's sizing from carrying over to the next,
        // because this runs on every bind.
        feedAdaptationHelper.reset()
        feedAdaptationHelper.adaptViews(itemView.context, aweme.video, playerWrapper, coverImage, aweme.ocrLocation)

        ViewUtils.applyCornerConfig(AdaptationManager.getInstance().topCornerConfig(), cornerTopLeft, cornerTopRight)

        ViewUtils.applyCornerConfig(AdaptationManager.getInstance().bottomCornerConfig(), cornerBottomLeft, cornerBottomRight)
    }

    override fun onPageSelected(position: Int) {
        pageSelected = true

        // The position is published before the visibility check, so widgets receive it even when
        // playback does not start.
        dataCenter?.put("on_page_selected", position)

        // This is paired with markPendingRestore in activate.
        descFoldView.markPending()

        val teenFragment = (fragment as? KyBaseFragment)
        // A fragment that is not a KyBaseFragment counts as not visible, so nothing plays there.
        if (null == teenFragment || !teenFragment.isVisibleToUser) {
            played = false
            return
        }

        tryPlay()

        setDimmed(false)
    }

    fun setDimmed(dim: Boolean) {
        // The whole widget container dims to 0.3 alpha or returns to full opacity.
        widgetsContainer.alpha = if (dim) 0.3f else 1.0f
    }

    override fun bindData(item: Aweme?, position: Int) {
        // The base class binds first, and a null item stops the holder-specific binding.
        super.bindData(item, position)
        item ?: return

        // The play URL is set from the aid before the views are adapted and the cover is bound.
        item.video?.setPlayUrl(item.aid)

        bindItemViews(item)
        bindCover(item.video)

        val desc = item.desc
        val takenDown = TakeDownUtils.isTakenDown(item)
        descFoldView.bindAweme(item, itemView)
        bindAuthorName(item)
        hideSecondLabel(item)

        // Widgets get the item, fragment and controller as one params object under a single
        // dataCenter key.
        BasicModeItemParams().apply {
            aweme = item
            this.fragment = this@BasicModeFeedViewHolder.fragment
            controller = this@BasicModeFeedViewHolder.controller
        }.let {
            this.dataCenter?.put("feed_basic_mode_item_params_data", it)
        }

        this.dataCenter?.put("rank", this.getPosition())

    }
}
