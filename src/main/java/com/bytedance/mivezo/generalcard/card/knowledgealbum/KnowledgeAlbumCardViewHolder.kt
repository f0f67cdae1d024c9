/*
 * Shows one knowledge album card in a list row and handles taps on it. bindData stores the card
 * and its position, fills the cover, title, knowledge points, studying count and hot badge, and
 * sets a gesture detector whose tap handler records the click and opens the album detail page.
 * onCreate attaches tracking parameters and sizes the views once. onAttach and onDetach switch the
 * animated cover on and off, and attaching also preloads the album's data. The cover size is
 * worked out once for the whole class and used for every image request.
 */
package com.bytedance.mivezo.generalcard.card.knowledgealbum

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.GestureDetectorCompat

import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.display.DisplayUtils
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.ImagePriority
import com.bytedance.lighten.core.ImageRequestBuilder
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCard
import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCardIcon
import com.bytedance.mivezo.generalcard.CardTracker
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.api.KnowledgeCardTodayClickServiceProxy
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.mivezo.generalcard.ui.TagSpacing
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.ug_api.UgServiceProxy
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.uikits.utils.CountFormatter
import com.bytedance.mivezo.uikits.widgets.smart_image.AnimatedSmartImageView
import com.bytedance.mivezo.uikits.widgets.smart_image.NetworkChangeReceiver
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.applyBlock
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.fulfillView

class KnowledgeAlbumCardViewHolder(itemView: View) : CompositeViewHolder<KnowledgeAlbumCard>(itemView), MobShowDetectable {
    private var card: KnowledgeAlbumCard? = null
    private var position: Int? = null
    private val imageController by lazy {
        NetworkChangeReceiver()
    }

    companion object {
        /**
         * These values are computed once, when the companion is first used, and shared by all
         * holders. For example, a display width of 1080 and a margin of 32 give cardWidth 1080 −
         * 64 = 1016.
         */
        private val cardMargin = getAppContext().resources.getDimensionPixelSize(
                R.dimen.card_album_cover_horizontal_margin)
        val cardWidth = DisplayUtils.getDisplayWidth(getAppContext()) - cardMargin * 2
        val coverHeight = getAppContext()
                .resources
                .getDimensionPixelSize(R.dimen.card_album_cover_height_default)
    }

    override fun onShow() {
        CardTracker.trackAlbumShow(itemView)
    }

    override fun getMobShowDetectViews(): List<View> {
        return listOf(itemView)
    }


    private var gestureDetector: GestureDetectorCompat? = null

    /**
     * A null card leaves the row exactly as it was. The detector is rebuilt on each bind, so a
     * recycled row's listener always holds the card bound last.
     */
    override fun bindData(data: KnowledgeAlbumCard?, position: Int) {
        data?.let { card ->
            this.card = card
            this.position = position
            bindCover(card.commonAlbumCover)
            bindTitle(card.albumTitle)
            bindKnowledgePoints(card.knowledgeTitle)
            bindStudyingCount(card)
            bindHotIcon(card.hotIcon)
            gestureDetector = GestureDetectorCompat(itemView.context, TapListener(itemView, card,
                parentHolder?.fragment?.view))
            itemView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // The touch is consumed only when the detector reports it as handled.
                    return gestureDetector?.onTouchEvent(event) ?: false
                }
            })
        }
    }

    private class TapListener(
        private val view: View,
        private val card: KnowledgeAlbumCard?,
        private val fragmentView: View?
    ) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down lets the detector keep following the gesture, so it can report
         * the single tap.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        /**
         * Returns false, so the tap is not consumed, when there is no fragment view or
         * isDebounced() gives null. The navigation block runs only when the tracking block ends
         * with a non-null value.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            fragmentView?.let { rootView ->
                rootView.isDebounced()
                    ?.let {
                        CardTracker.trackAlbumClick(view)

                        // 卡片展示日期与今天相同时视为当天点击
                        val hasClick = DateUtils.getCurrentDateFromMillis()==DateUtils.getDatePart(card?.showTimestamp.toString())

                        KnowledgeCardTodayClickServiceProxy.setHasClick(hasClick)

                        Logger.d("TimeLock","打印：点击准备跳转视频页 ")
                    }?.run {
                        // Icon type 1 is the hot badge, the same check used by bindHotIcon and the
                        // tracking tag.
                        if (card?.hotIcon?.iconType==1){
                            UgServiceProxy.setClickHotAlbumCard(true)
                        }
                        AlbumKnowledgeServiceProxy.enterAlbumKnowledgeDetail(view.context,card?.albumId,referrerTrackNode = view)
                    } ?: return false
            } ?: return false
            return true
        }
    }

    override fun onCreate() {
        itemView.fulfillView(trackParams = buildTrackParams {
            val iconType = card?.hotIcon?.iconType
            // The tag is "hot" only when the icon type is exactly 1. A missing icon or any other
            // type gives "normal".
            val tag = if (iconType != null && iconType == 1) "hot" else "normal"
            putIfNull("root_module", "homepage_recommend")
            putIfNull("event_module", "homepage_recommend")
            putIfNull("root_album_id", card?.albumId)
            putIfNull("root_album_title", card?.albumTitle)
            putIfNull("tag", tag)
            putIfNull("type", "knowledge_album")
            putIfNull("knowledge_title", card?.knowledgeTitle)
            putIfNull("chapter_title", "")
            putIfNull("rank", card?.rank)
        })
        setupViews()
    }

    private fun setupViews() {
        itemView.modifyMarginParams {
            topMargin = getDimenPixelSize(R.dimen.knowledge_video_card_margin_top)
        }
        // The cover is 3:4 of the screen width minus two margins. For example, 1080 − 48 − 24 =
        // 1008 gives a height of 756.
        itemView.findViewById<CardView>(R.id.cover_container).modifyLayoutParams {
            this.height =
                ((getScreenWidth() - getDimenPixelSize(R.dimen.common_card_margin_mid) -
                        getDimenPixelSize(R.dimen.common_card_margin_small)) * (3f / 4f)).toInt()
        }
        tagView = TagSpacing(itemView.findViewById<LinearLayout>(R.id.layout_knowledge_points))

        // Hands the cover view to the network-change controller, which is created on first use
        // here.
        imageController.bindToImageView(itemView.findViewById(R.id.card_cover))
    }

    override fun onDetach() {
        // Turns off the animated cover while the row is off screen. onAttach turns it back on.
        itemView.findViewById<AnimatedSmartImageView>(R.id.card_cover).setAttached(false)
        itemView.findViewById<AnimatedSmartImageView>(R.id.card_cover).setUserVisibleHint(false)
    }

    override fun onAttach() {
        itemView.findViewById<AnimatedSmartImageView>(R.id.card_cover).setAttached(true)
        itemView.findViewById<AnimatedSmartImageView>(R.id.card_cover).setUserVisibleHint(true)
        // Preloads only when a card has been bound and it has an album id.
        card?.albumId?.let { AlbumKnowledgeServiceProxy.preloadAlbumData(it) }

    }

    private var tagView: TagSpacing? = null
    private fun bindKnowledgePoints(knowledgeTitle: String?) {
        itemView.findViewById<DmtTextView>(R.id.tv_knowledge_points).text = knowledgeTitle
    }

    private fun bindCover(image: ImageCommonStruct?) {
        itemView.findViewById<AnimatedSmartImageView>(R.id.card_cover).apply {
            loadCoverImage(this, image)
        }
    }

    private fun bindStudyingCount(card: KnowledgeAlbumCard) {
        // A null count is treated as 0. Zero or negative counts hide the whole count row, but the
        // text is still set.
        val studyingCount = card.studyingCount ?: 0L
        if (studyingCount <= 0) {
            itemView.findViewById<LinearLayout>(R.id.layout_study_count).setVisible(false)
        } else {
            itemView.findViewById<LinearLayout>(R.id.layout_study_count).setVisible(true)
        }

        itemView.findViewById<TextView>(R.id.tv_study_number).text = itemView.context.resources.getString(R.string.knowledge_studying_count, CountFormatter.formatCount(studyingCount))
    }

    private fun bindHotIcon(icon: KnowledgeAlbumCardIcon?) {
        // The badge is hidden first because rows are reused. Only icon type 1 shows it again, so a
        // null icon or any other type leaves it hidden.
        itemView.findViewById<FrameLayout>(R.id.layout_hot_icon).visibility = View.GONE
        if (icon == null) {
            return
        }
        when (icon.iconType) {
            0 -> {
                itemView.findViewById<FrameLayout>(R.id.layout_hot_icon).visibility = View.GONE
            }
            1 -> {
                itemView.findViewById<FrameLayout>(R.id.layout_hot_icon).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_hot_icon).text = icon.iconText
            }
        }
    }

    private fun bindTitle(title: String?) {
        itemView.findViewById<DmtTextView>(R.id.tv_title).text = title
    }

    /**
     * Asks for the cover at the shared cardWidth × coverHeight size with high priority. The same
     * drawable serves as placeholder and failure image. extra runs last, so a caller can add to or
     * override these builder settings.
     */
    private fun loadCoverImage(view: SmartImageView, struct: ImageCommonStruct?, forceNetRequest: Boolean = false, extra: ((ImageRequestBuilder) -> Unit)? = null) {
        ImageLoaderKit.loadCommonStruct(view, struct, cardWidth, coverHeight, "home_page_album_cover") {
            priority(ImagePriority.HIGH) //高优
            multiQuality(true)
            resizeStrategy(cardWidth, coverHeight) //图片处理策略
            placeholder(R.drawable.general_card_cover_failure) //占位图
            failureDrawableId(R.drawable.general_card_cover_failure) //失败默认图
            cropPreDecode(true)
            skipNetworkTest(true)
            extra?.invoke(this)
        }
    }
}
