/*
 * Binds a search result card for a single video, showing its player area and cover, description,
 * author name and avatar, play count and an album-knowledge bottom bar. In onCreate the holder
 * attaches its tracking model to the item view and registers the player helper and bottom-bar
 * holder as children. bindData stores the position and the card's aweme and lays out the views
 * from that aweme. Long presses on the player read the stored view, aweme and position to open a
 * detail feed through the parent holder, and show detection watches only the player container.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.single_video

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.w
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.general.card.VideoCard
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.mivezo.generalcard.visibility.CardViewProvider
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.i_profile.ProfileServiceProxy
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.general_search.openGeneralFeedHelper
import com.bytedance.mivezo.m_wiki.general_search.player.SearchVideoPlayerViewHelper
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.util.defaultAvatar
import com.bytedance.mivezo.m_wiki.util.VideoLayoutSizer
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.getSearchAttachedInfo
import com.bytedance.mivezo.utils.getSearchRank
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setTextOrHide
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.ui.SmartAvatarImageView
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout
import com.ss.android.ugc.aweme.format.CountFormatter

class SingleVideoViewHolder(itemView: View) : CompositeViewHolder<VideoCard>(itemView),
    CardViewProvider,
    MobShowDetectable {

    companion object

    /**
     * Set on each bindData and read by the long-press handlers; null until the first bind.
     */
    private var position: Int? = null

    private var aweme: Aweme? = null

    private var videoCard: VideoCard? = null

    private val containerLayout by lazyValue { itemView.findViewById<FrameLayout>(R.id.single_video_container) }

    private val contentView by lazyValue { itemView.findViewById<FrameLayout>(R.id.single_video_content) }

    private val playerContainer by lazyValue { itemView.findViewById<FrameLayout>(R.id.single_video_player_container) }

    private val coverImage by lazyValue { itemView.findViewById<SmartImageView>(R.id.single_video_seek_image) }

    /**
     * The overrides hand the helper this holder's views; longPressLayout is looked up again on
     * every access instead of being cached.
     */
    private val playerHelper by lazyValue {
        object : SearchVideoPlayerViewHelper(itemView) {
            override val textureContainer: FrameLayout get() = this@SingleVideoViewHolder.playerContainer

            override val coverView: SmartImageView get() = this@SingleVideoViewHolder.coverImage

            override val longPressLayout: LongPressLayout get() = itemView.findViewById(R.id.single_video_long_press_layout)

            override fun onLongPressed(view: View) {
                // A null result from isDebounced ends the handler before the detail feed is
                // opened.
                view.isDebounced() ?: return
                parentHolder?.openGeneralFeedHelper()?.openDetailFeed(
                    this@SingleVideoViewHolder.contentView,
                    this@SingleVideoViewHolder.aweme,
                    this@SingleVideoViewHolder.position
                )
            }

            /**
             * This path skips the debounce check that onLongPressed uses.
             */
            override fun onLongPressTouch(view: View?, event: MotionEvent?) {
                parentHolder?.openGeneralFeedHelper()?.openDetailFeed(
                    this@SingleVideoViewHolder.contentView,
                    this@SingleVideoViewHolder.aweme,
                    this@SingleVideoViewHolder.position
                )
            }
        }
    }

    /**
     * The block reads the aweme field, so its values depend on which aweme is stored when it runs.
     * group_id and search_result_id both take the aweme id, and search_rank and enter_position
     * both take the same rank. A missing value becomes an empty string, except video_type, which
     * is null when no aweme is stored.
     */
    private val trackParams: TrackParamsFiller = createTrackModel {
        val album =
            aweme
        putIfNull("album_id", album?.albumKnowledgeBrief?.albumId.orEmpty())
        putIfNull("group_id", aweme?.aid.orEmpty())
        putIfNull("author_id", aweme?.author?.uid.orEmpty())
        putIfNull(
            "video_type",
            aweme?.let { with(SearchTrackReporter) { it.getVideoTypeForSearchMob() } })
        putIfNull("click_type", "video")
        putIfNull("search_attached_info", aweme?.getSearchAttachedInfo().orEmpty())
        putIfNull("search_result_id", aweme?.aid.orEmpty())
        putIfNull("search_rank", aweme?.getSearchRank() ?: "")
        putIfNull("enter_position", aweme?.getSearchRank() ?: "")
    }

    private val bottomBar by lazyValue { SingleVideoItemViewHolder(itemView) }

    /**
     * Building this list at construction reads playerHelper and bottomBar, so both lazy values are
     * created at once rather than on first use.
     */
    private val viewHolders = listOf(playerHelper, bottomBar)

    private val frameLayouts by lazyValue { listOf(playerContainer) }

    /**
     * Children are registered before super.onCreate() runs, so they are in place when the base
     * class handles creation.
     */
    override fun onCreate() {
        itemView.setTrackModel(trackParams)
        addChildren(viewHolders)
        super.onCreate()
    }

    override fun onShow() {
        SearchTrackReporter.sendSearchVideoShow(itemView)
    }

    /**
     * Visibility for show reporting is measured only on the player container, not on the
     * description or the bottom bar.
     */
    override fun getMobShowDetectViews(): List<View> = frameLayouts

    override fun getView(): View {
        return playerContainer
    }

    /**
     * The field is assigned after bindAweme, so bindAweme still sees the previous aweme in the
     * field. If data or its awemeInfo is null, the views keep the old content but the field
     * becomes null.
     */
    override fun bindData(data: VideoCard?, index: Int) {
        super.bindData(data, index)
        position = index
        videoCard = data
        val aweme = videoCard?.awemeInfo
        aweme?.let { bindAweme(it) }
        this.aweme = aweme
    }

    private fun bindAweme(aweme: Aweme) {
        val itemView = itemView
        // Sizes the container, content, player and cover views to fit this aweme.
        VideoLayoutSizer.adjustPlayerLayout(
            containerLayout,
            contentView,
            playerContainer,
            coverImage,
            aweme
        )
        itemView.findViewById<DmtTextView>(R.id.ivWikiDesc).setTextOrHide(aweme.desc)
        itemView.findViewById<DmtTextView>(R.id.author_name_tv).text = aweme.author.nickname

        // 播放次数
        aweme.statistics.playCount.let {
            // A play count of 0 hides the label. The formatted text is set either way, so the
            // label is already filled if it is shown later.
            itemView.findViewById<DmtTextView>(R.id.video_play_times_tv).visibility = if (it == 0L) View.GONE else View.VISIBLE
            itemView.findViewById<DmtTextView>(R.id.video_play_times_tv).text = getStringById(R.string.wiki_search_cnt_play).format(CountFormatter.formatCount(aweme.statistics.playCount))
        }

        // Everything in this block runs only when the avatar view is found: the avatar load, the
        // bottom-bar height, the album binding and both click listeners.
        itemView.findViewById<SmartAvatarImageView>(R.id.ivAvatar)?.let { avatar ->
            ImageLoaderKit.loadImage(
                avatar,
                aweme.author?.defaultAvatar(),
                "search_result_page_single_video_author_avatar"
            ) {
                it.a(w.CENTER_CROP)
            }

            // 有知识的视频，要调整bottombar的高度
            itemView.findViewById<View>(R.id.single_video_bottom_container)
                .modifyLayoutParams {
                    // Videos with an album knowledge brief get a 90dp bar, and others get 50dp; at
                    // a density of 2 that is 180px versus 100px.
                    height = if (aweme.albumKnowledgeBrief == null) DensityUtils.dpToPx(50) else DensityUtils.dpToPx(90)
                }
            itemView.findViewById<PlayerBottomBarView>(R.id.player_bottom_bar_v)
                .bindAlbumKnowledge(aweme) {
                    // The click does nothing unless both the album id and the section id are
                    // present.
                    val albumId = aweme.albumKnowledgeBrief.albumId ?: return@bindAlbumKnowledge
                    val sectionId =
                        aweme.albumKnowledgeSectionBrief.sectionId ?: return@bindAlbumKnowledge
                    playerHelper.getPlayProgress()
                    SearchTrackReporter.sendSearchVideoClick(it)
                    AlbumKnowledgeServiceProxy.enterAlbumKnowledgeDetail(
                        itemView.context,
                        albumId = albumId,
                        index = 5,
                        sectionId = sectionId,
                        referrerTrackNode = itemView.findViewById<PlayerBottomBarView>(R.id.player_bottom_bar_v)
                    )
                }
            // 作者头像跳转个人主页
            avatar.setOnClickListener { openAuthorProfile(it, aweme) }
            // Avatar and name share one handler, so both open the same profile.
            itemView.findViewById<DmtTextView>(R.id.author_name_tv).setOnClickListener { openAuthorProfile(it, aweme) }
        }
    }

    /**
     * Stops on a debounced click or a missing aweme. It then tags the clicked view with
     * event_module before opening the author page, and opens it only when the author is present.
     */
    private fun openAuthorProfile(view: View, aweme: Aweme?) {
        view.isDebounced() ?: return
        aweme ?: return
        view.setTrackModel(createTrackModel {
            putIfNull("event_module", "search_video_icon")
        })
        aweme.author?.let {
            ProfileServiceProxy.openAuthorPage(view, it.secUid, it, aweme.aid)
        }
    }
}
